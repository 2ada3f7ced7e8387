/*
 * countAhead asks lookAhead for the mode with the lowest estimated codeword cost from startpos,
 * then keeps X12 or EDIFACT only if their next group is all native. lookAhead starts six running
 * costs, one per mode, from latch costs and grows them as each character is read. From the fourth
 * character on it compares their rounded values, set by findMinimums, against the standard's
 * margins; at the end of the data the final minimums decide.
 */
package barcode.datamatrix;

import java.util.Arrays;

/**
 * The look-ahead test of the Data Matrix standard (ISO/IEC 16022, Annex P) that picks the next
 * encodation mode: 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256.
 */
public final class EncodingUtils {

    private EncodingUtils() {
    }

    public static int countAhead(CharSequence msg, int startpos, int currentMode) {
        int newMode = lookAhead(msg, startpos, currentMode);
        // X12 and EDIFACT stay only if the next whole group is native to them
        if (currentMode == 3 && newMode == 3) {
            // Checks up to three characters, fewer at the end: in X12, "AbC" fails on 'b' and
            // gives ASCII.
            for (int i = startpos; i < Math.min(startpos + 3, msg.length()); i++) {
                if (!isNativeX12(msg.charAt(i))) {
                    return 0;
                }
            }
        } else if (currentMode == 4 && newMode == 4) {
            for (int i = startpos; i < Math.min(startpos + 4, msg.length()); i++) {
                if (!isNativeEdifact(msg.charAt(i))) {
                    return 0;
                }
            }
        }
        return newMode;
    }

    private static int lookAhead(CharSequence msg, int startpos, int currentMode) {
        if (startpos >= msg.length()) {
            return currentMode;
        }
        float[] counts;
        if (currentMode == 0) {
            // From ASCII every other mode costs one latch codeword, and Base 256 costs 1.25.
            counts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            // From another mode, ASCII costs 1, the others 2, Base 256 2.25 and the current mode
            // nothing.
            counts = new float[]{1, 2, 2, 2, 2, 2.25f};
            counts[currentMode] = 0;
        }
        int processed = 0;
        byte[] mins = new byte[6];
        int[] ints = new int[6];
        while (true) {
            if (startpos + processed == msg.length()) {
                int min = findMinimums(counts, ints, mins);
                int minCount = 0;
                for (byte m : mins) {
                    minCount += m;
                }
                // At the end, ASCII wins any tie for the minimum. A lone minimum elsewhere is
                // checked in the order Base 256, EDIFACT, Text, X12; everything else, including
                // C40 alone or a tie among other modes, gives C40.
                if (ints[0] == min) {
                    return 0;
                }
                if (minCount == 1) {
                    for (int mode : new int[]{5, 4, 2, 3}) {
                        if (mins[mode] > 0) {
                            return mode;
                        }
                    }
                }
                return 1;
            }
            char c = msg.charAt(startpos + processed);
            processed++;
            boolean extended = c >= 128 && c <= 255;
            if (c >= '0' && c <= '9') {
                // Digits pair up at half a codeword each; any other character first rounds ASCII
                // up, so "1A" costs 0.5, then 1 + 1 = 2.
                counts[0] += 0.5f;
            } else {
                counts[0] = (float) Math.ceil(counts[0]) + (extended ? 2 : 1);
            }
            // Three values pack into two codewords, so a native C40, Text or X12 character costs
            // 2/3; EDIFACT packs four values into three codewords, so 3/4 each.
            counts[1] += isNativeC40(c) ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
            counts[2] += isNativeText(c) ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
            counts[3] += isNativeX12(c) ? 2f / 3 : extended ? 13f / 3 : 10f / 3;
            counts[4] += isNativeEdifact(c) ? 3f / 4 : extended ? 17f / 4 : 13f / 4;
            counts[5]++;
            // From ASCII, "1234" rounds to ASCII 2 against 4 for C40, Text, X12 and EDIFACT and 6
            // for Base 256, so ASCII is returned.
            if (processed >= 4) {
                findMinimums(counts, ints, mins);
                if (ints[0] < min(ints[5], ints[1], ints[2], ints[3], ints[4])) {
                    return 0;
                }
                // Other modes must undercut every rival by more than one codeword; Base 256 also
                // wins by simply undercutting ASCII.
                if (ints[5] < ints[0] || ints[5] + 1 < min(ints[1], ints[2], ints[3], ints[4])) {
                    return 5;
                }
                if (ints[4] + 1 < min(ints[5], ints[1], ints[2], ints[3], ints[0])) {
                    return 4;
                }
                if (ints[2] + 1 < min(ints[5], ints[1], ints[4], ints[3], ints[0])) {
                    return 2;
                }
                if (ints[3] + 1 < min(ints[5], ints[1], ints[4], ints[2], ints[0])) {
                    return 3;
                }
                // C40 leaves X12 out of its margin test and then settles against X12 directly.
                if (ints[1] + 1 < min(ints[0], ints[5], ints[4], ints[2])) {
                    if (ints[1] < ints[3]) {
                        return 1;
                    }
                    if (ints[1] == ints[3]) {
                        // A tie goes to X12 when an X12 separator comes before any non-X12 character
                        for (int p = startpos + processed + 1; p < msg.length(); p++) {
                            char tc = msg.charAt(p);
                            if (tc == '\r' || tc == '*' || tc == '>') {
                                return 3;
                            }
                            if (!isNativeX12(tc)) {
                                break;
                            }
                        }
                        return 1;
                    }
                }
            }
        }
    }

    private static int findMinimums(float[] counts, int[] ints, byte[] mins) {
        // mins is cleared at the start and at each new lower value, so at the end it marks every
        // mode sharing the minimum, e.g. rounded costs 2, 4, 4, 4, 4, 6 mark only ASCII.
        Arrays.fill(mins, (byte) 0);
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            // Costs are rounded up, because a partly used codeword still takes a whole one.
            int current = ints[i] = (int) Math.ceil(counts[i]);
            if (min > current) {
                min = current;
                Arrays.fill(mins, (byte) 0);
            }
            if (min == current) {
                mins[i]++;
            }
        }
        return min;
    }

    private static int min(int first, int... rest) {
        int min = first;
        for (int value : rest) {
            min = Math.min(min, value);
        }
        return min;
    }

    private static boolean isNativeC40(char c) {
        return c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z';
    }

    private static boolean isNativeText(char c) {
        return c == ' ' || c >= '0' && c <= '9' || c >= 'a' && c <= 'z';
    }

    private static boolean isNativeX12(char c) {
        return c == '\r' || c == '*' || c == '>' || isNativeC40(c);
    }

    private static boolean isNativeEdifact(char c) {
        return c >= ' ' && c <= '^';
    }

    public static void illegalCharacter(char c) {
        String hex = Integer.toHexString(c);
        // Pads to four hex digits, e.g. char 7 gives 0007; the method always throws.
        hex = "0000".substring(0, 4 - hex.length()) + hex;
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + hex + ')');
    }
}
