/*
 * String helpers plus a lookup that turns a compaction mode name into a code. concat and
 * appendChar build strings, and parseMode maps AUTO, TEXT, BYTE and NUMERIC to 1 through 4.
 */
package barcode.pdf417;

public final class CompactionMode {
    public static String concat(String prefix, final Object text, String suffix) {
        return prefix + text + suffix;
    }

    /**
     * Appends to the caller's builder, so its earlier contents stay and appear in the returned
     * string.
     */
    public static String appendChar(StringBuilder builder, String prefix, char c) {
        builder.append(prefix);
        builder.append(c);
        return builder.toString();
    }

    public static int parseMode(String modeName) {
        // A null name fails with NullPointerException before the switch is reached.
        if (modeName == null) {
            throw new NullPointerException("Name is null");
        }
        switch (modeName) {
            case "AUTO":
                return 1;
            case "TEXT":
                return 2;
            case "BYTE":
                return 3;
            case "NUMERIC":
                return 4;
            // Matching is case-sensitive, so "text" or any other name throws
            // IllegalArgumentException.
            default:
                throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(modeName));
        }
    }
}
