package barcode.pdf417;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Text, byte and numeric compaction for PDF417 codewords.
 */
public final class Pdf417Encoder {

    public static final byte[] mixedCodes = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 38, 13, 9, 44, 58,
            35, 45, 46, 36, 47, 43, 37, 42, 61, 94, 0, 32, 0, 0, 0};
    public static final byte[] punctCodes = {59, 60, 62, 64, 91, 92, 93, 95, 96, 126, 33, 13, 9, 44, 58,
            10, 45, 46, 36, 47, 34, 124, 42, 40, 41, 63, 123, 125, 39, 0};

    /**
     * Maps a character to its index in the Mixed sub-mode table, or -1 if it has none.
     */
    public static final byte[] mixedIndex = new byte[128];

    /**
     * Maps a character to its index in the Punctuation sub-mode table, or -1 if it has none.
     */
    public static final byte[] punctIndex = new byte[128];

    public static final Charset LATIN1 = StandardCharsets.ISO_8859_1;

    static {
        Arrays.fill(mixedIndex, (byte) -1);
        for (int i = 0; i < mixedCodes.length; i++) {
            byte b = mixedCodes[i];
            if (b > 0) {
                mixedIndex[b] = (byte) i;
            }
        }

        Arrays.fill(punctIndex, (byte) -1);
        for (int i = 0; i < punctCodes.length; i++) {
            byte b = punctCodes[i];
            if (b > 0) {
                punctIndex[b] = (byte) i;
            }
        }
    }

    // Byte compaction: writes the latch or shift codeword, then packs each
    //  6 bytes into 5 base-900 codewords; remaining bytes are written one
    //  codeword each.
    public static void encodeBytes(byte[] bytes, int length, int startMode, StringBuilder sb) {
        int count;
        char latch = length == 1 && startMode == 0 ? (char) 913 : length % 6 == 0 ? (char) 924 : (char) 901;
        sb.append(latch);
        if (length >= 6) {
            char[] encodedData = new char[5];  // holds codewords.
            for (count = 0; length - count >= 6; count += 6) {
                // Convert 6 bytes into 5 codewords
                long value = 0;
                for (int j = 0; j < 6; j++) {
                    value = (value << 8) + (bytes[count + j] & 0xff);
                }
                // Divide by 900 five times, capturing the remainder into the
                //  encodedData array.
                for (int k = 0; k < 5; k++) {
                    encodedData[k] = (char) (value % 900);
                    value /= 900;
                }
                // The encoded values are in reverse order in the array
                //  as the divisions are done.  Add them in the correct order.
                for (int k = 4; k >= 0; k--) {
                    sb.append(encodedData[k]);
                }
            }
        } else {
            count = 0;
        }
        // Now any remaining bytes simply get output directly.
        for (int i = count; i < length; i++) {
            sb.append((char) (bytes[i] & 0xff));
        }
    }

    // Performs compaction of numeric data using numeric compaction mode.
    //  The latch codeword is not written by this routine.
    public static void encodeNumeric(int offset, int length, String msg, StringBuilder sb) {
        int count = 0;
        int chunkLength;
        // Note that the input is broken into sections of 44 digits + "1" in front.
        StringBuilder tmp = new StringBuilder(length / 3 + 1);  // holds numeric codewords.
        BigInteger num900 = BigInteger.valueOf(900);
        BigInteger zero = BigInteger.valueOf(0);
        while (count < length) {
            tmp.setLength(0);
            chunkLength = Math.min(44, length - count);
            String part = "1" + msg.substring(offset + count, offset + count + chunkLength);
            BigInteger number = new BigInteger(part);
            do {
                tmp.append((char) number.mod(num900).intValue());
                number = number.divide(num900);
            } while (!number.equals(zero));
            // Reverse the codewords and add them to the output.
            for (int i = tmp.length() - 1; i >= 0; i--) {
                sb.append(tmp.charAt(i));
            }
            count += chunkLength;
        }
    }

    // Sub-modes: 0 = upper, 1 = lower, 2 = mixed, anything else = punctuation.
    //  Returns the sub-mode in effect after the last character.
    public static int encodeText(CharSequence input,
                                 int off,
                                 int length,
                                 StringBuilder encodedData,
                                 int initialSubmode) {
        StringBuilder buf = new StringBuilder(length);

        int submode = initialSubmode;
        int idx = 0;
        while (true) {
            int pos = off + idx;
            char ch = input.charAt(pos);
            switch (submode) {
                case 0:
                    if (isUpperText(ch)) {
                        if (ch != ' ') {
                            buf.append((char) (ch - 65));
                            break;
                        } else {
                            buf.append((char) 26);
                            break;
                        }
                    } else if (isLowerText(ch)) {
                        buf.append((char) 27);
                        submode = 1;
                        continue;
                    } else {
                        if (mixedIndex[ch] != -1) {
                            buf.append((char) 28);
                            submode = 2;
                            continue;
                        } else {
                            buf.append((char) 29);
                            buf.append((char) punctIndex[ch]);
                            break;
                        }
                    }
                case 1:
                    if (isLowerText(ch)) {
                        if (ch != ' ') {
                            buf.append((char) (ch - 97));
                            break;
                        } else {
                            buf.append((char) 26);
                            break;
                        }
                    } else if (isUpperText(ch)) {
                        buf.append((char) 27);
                        buf.append((char) (ch - 65));
                        break;
                    } else {
                        if (mixedIndex[ch] != -1) {
                            buf.append((char) 28);
                            submode = 2;
                            continue;
                        } else {
                            buf.append((char) 29);
                            buf.append((char) punctIndex[ch]);
                            break;
                        }
                    }
                case 2:
                    if (mixedIndex[ch] != -1) {
                        buf.append((char) mixedIndex[ch]);
                        break;
                    } else if (isUpperText(ch)) {
                        buf.append((char) 28);
                        submode = 0;
                        continue;
                    } else if (isLowerText(ch)) {
                        buf.append((char) 27);
                        submode = 1;
                        continue;
                    } else if (pos + 1 < length && punctIndex[input.charAt(pos + 1)] != -1) {
                        submode = 3;
                        buf.append((char) 25);
                        continue;
                    } else {
                        buf.append((char) 29);
                        buf.append((char) punctIndex[ch]);
                        break;
                    }
                default: // punctuation
                    if (punctIndex[ch] != -1) {
                        buf.append((char) punctIndex[ch]);
                        break;
                    } else {
                        buf.append((char) 29);
                        submode = 0;
                        continue;
                    }
            }
            idx++;
            if (idx >= length) {
                int h = 0;
                int count = buf.length();
                for (int i = 0; i < count; i++) {
                    boolean odd = (i % 2) != 0;
                    if (!odd) {
                        h = buf.charAt(i);
                    } else {
                        char ch1 = buf.charAt(i);
                        h = 30 * h + ch1;
                        encodedData.append((char) h);
                    }
                }
                if (count % 2 != 0) {
                    encodedData.append((char) (30 * h + 29));
                }
                return submode;
            }
        }
    }

    public static boolean isLowerText(char ch) {
        return ch == ' ' || ch >= 'a' && ch <= 'z';
    }

    public static boolean isUpperText(char ch) {
        return ch == ' ' || ch >= 'A' && ch <= 'Z';
    }
}
