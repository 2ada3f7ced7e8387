/*
 * Rebuilds a UPC-A string from UPC-E by keeping the first character and spreading the six middle
 * digits around zero runs chosen by the sixth. This gives 11 characters before an optional check
 * character.
 */
package barcode;

public final class UpcEExpander extends CheckDigit {

    public static final int[][] upcETables = {{56, 52, 50, 49, 44, 38, 35, 42, 41, 37},
            {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};

    /**
     * @param upceImage UPC-E code, optionally followed by its check digit at index 7
     * @return the expanded UPC-A code
     */
    public static String expandUpcE(String upceImage) {
        char[] upce = new char[6];
        // Reads characters 1 to 6, so input shorter than 7 characters throws.
        upceImage.getChars(1, 7, upce, 0);

        StringBuilder result = new StringBuilder(12);
        result.append(upceImage.charAt(0));
        char lastChar = upce[5];
        // Example: "01234565" takes the default branch and becomes "01234500006", then the check
        // '5' makes "012345000065".
        switch (lastChar) {
            case '0':
            case '1':
            case '2':
                result.append(upce, 0, 2);
                result.append(lastChar);
                result.append("0000");
                result.append(upce, 2, 3);
                break;
            // Each branch adds 10 characters after the first; in case '3' that is 3 digits, 5
            // zeros and 2 digits.
            case '3':
                result.append(upce, 0, 3);
                result.append("00000");
                result.append(upce, 3, 2);
                break;
            case '4':
                result.append(upce, 0, 4);
                result.append("00000");
                result.append(upce[4]);
                break;
            default:
                result.append(upce, 0, 5);
                result.append("0000");
                result.append(lastChar);
                break;
        }
        // Only append check digit in conversion if supplied
        if (upceImage.length() >= 8) {
            result.append(upceImage.charAt(7));
        }
        return result.toString();
    }
}
