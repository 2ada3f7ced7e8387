/*
 * Holds bar-width tables and check-digit arithmetic for its subclasses. The static block fills
 * allPatterns when the class loads. isValid splits off the last character and compares it with
 * computeCheckDigit of the rest, which reports a non-digit through sneakyThrow.
 */
package barcode;

import com.google.zxing.FormatException;

public abstract class CheckDigit extends OneDimensionalCode {
    public static final int[] threeBarGuard = {1, 1, 1};
    public static final int[] fiveBarGuard = {1, 1, 1, 1, 1};
    public static final int[] sixBarGuard = {1, 1, 1, 1, 1, 1};
    /**
     * Each row gives four widths for the digit in its trailing comment, and every row sums to 7.
     */
    public static final int[][] digitPatterns = {
            {3, 2, 1, 1}, // 0
            {2, 2, 2, 1}, // 1
            {2, 1, 2, 2}, // 2
            {1, 4, 1, 1}, // 3
            {1, 1, 3, 2}, // 4
            {1, 2, 3, 1}, // 5
            {1, 1, 1, 4}, // 6
            {1, 3, 1, 2}, // 7
            {1, 2, 1, 3}, // 8
            {3, 1, 1, 2}  // 9
    };
    /**
     * Indexes 0 to 9 hold the digitPatterns rows and 10 to 19 hold them reversed, so index 13 is
     * {1, 1, 4, 1}.
     */
    public static final int[][] allPatterns = new int[20][];

    static {
        // Copies row references, so allPatterns[i] and digitPatterns[i] are the same array for i
        // below 10.
        System.arraycopy(digitPatterns, 0, allPatterns, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] widths = digitPatterns[i - 10];
            int[] reversedWidths = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversedWidths[j] = widths[widths.length - j - 1];
            }
            allPatterns[i] = reversedWidths;
        }
    }

    /**
     * Weights digits from the right: the last digit and every second one before it count 3, the
     * rest count 1. Example: "03600029145" gives 3*14 + 16 = 58, and (1000 - 58) % 10 = 2. An
     * empty sequence returns 0. Any non-digit throws FormatException, which is not declared.
     */
    public static int computeCheckDigit(CharSequence s) {
        int length = s.length();
        int oddSum = 0;
        for (int i = length - 1; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw sneakyThrow(FormatException.getFormatInstance());
            }
            oddSum += digit;
        }

        oddSum *= 3;

        int evenSum = 0;
        for (int i = length - 2; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw sneakyThrow(FormatException.getFormatInstance());
            }
            evenSum += digit;
        }

        return (1000 - oddSum - evenSum) % 10;
    }

    public static boolean isValid(CharSequence s) {
        int length = s.length();
        if (length == 0)
            return false;
        int check = Character.digit(s.charAt(length - 1), 10);
        // A non-digit before the last position throws FormatException instead of returning false.
        return computeCheckDigit(s.subSequence(0, length - 1)) == check;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw, so the compiler sees the path
        // end; the method never returns normally.
        throw (T) thrown;
    }
}
