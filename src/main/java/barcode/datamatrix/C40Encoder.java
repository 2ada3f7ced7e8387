/*
 * Turns each character into one to four C40 values in a buffer and writes them three at a time as
 * two codewords through encodeTriplet. encode updates the symbol size as values build up and, at
 * the end of data, steps characters back so the last group can be closed. finish then writes the
 * remainder, adds the unlatch when needed and hands control to ASCII. Text and X12 override
 * encodeChar and getEncodingMode and keep this flow.
 */
package barcode.datamatrix;

/**
 * Data Matrix C40 encodation: three values per two codewords. The Text and X12
 * encoders reuse its loop and change the character values and the end of data.
 */
public class C40Encoder implements Encoder {

    /**
     * The encodation mode: 1 C40, 2 Text, 3 X12.
     */
    public int getEncodingMode() {
        return 1;
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMore()) {
            char c = context.getCurrentChar();
            context.pos++;
            int lastCharSize = encodeChar(c, buffer);
            // Only complete triplets count, at two codewords each: 7 values give 4 codewords, with
            // the seventh still waiting.
            int unwritten = (buffer.length() / 3) * 2;
            int curCodewordCount = context.getCodewordCount() + unwritten;
            context.updateSymbolInfo(curCodewordCount);
            int available = context.symbolInfo.dataCapacity - curCodewordCount;
            if (!context.hasMore()) {
                // Avoid a single value in the last triplet
                StringBuilder removed = new StringBuilder();
                // When two values are left but the room is other than exactly two codewords, the
                // last character is stepped back before finish runs.
                if (buffer.length() % 3 == 2 && available != 2) {
                    lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize);
                }
                // Stepping back goes on while one value is left, unless the character's value
                // count is at most 3 and exactly one codeword is free, the case that finish closes
                // in ASCII.
                while (buffer.length() % 3 == 1 && (lastCharSize > 3 || available != 1)) {
                    lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize);
                }
                break;
            }
            if (buffer.length() % 3 == 0 && EncodingUtils.countAhead(context.msg, context.pos, getEncodingMode()) != getEncodingMode()) {
                // Back to ASCII, which latches to the next mode
                context.newEncoding = 0;
                break;
            }
        }
        finish(context, buffer);
    }

    private int backtrackOneCharacter(EncoderContext context, StringBuilder buffer, StringBuilder removed, int lastCharSize) {
        int count = buffer.length();
        buffer.delete(count - lastCharSize, count);
        // pos returns to the removed character so the next encoder encodes it again; removed only
        // serves to count its values.
        context.pos--;
        int size = encodeChar(context.getCurrentChar(), removed);
        // The symbol may get smaller again
        context.symbolInfo = null;
        return size;
    }

    /**
     * Writes the first three values of the buffer as two codewords and removes them.
     */
    public static void encodeTriplet(EncoderContext context, StringBuilder buffer) {
        // Values pack in base 40 plus one: ABC gives values 14, 15, 16, so 1600*14 + 40*15 + 16 +
        // 1 = 23017, written as 89 and 233. The largest case, three 39s, gives 64000, which still
        // fits in two bytes.
        int v = 1600 * buffer.charAt(0) + 40 * buffer.charAt(1) + buffer.charAt(2) + 1;
        context.writeCodeword((char) (v / 256));
        context.writeCodeword((char) (v % 256));
        buffer.delete(0, 3);
    }

    /**
     * Writes what is left in the buffer at the end of the data and returns to ASCII.
     */
    public void finish(EncoderContext context, StringBuilder buffer) {
        int unwritten = (buffer.length() / 3) * 2;
        int rest = buffer.length() % 3;
        int curCodewordCount = context.getCodewordCount() + unwritten;
        context.updateSymbolInfo(curCodewordCount);
        int available = context.symbolInfo.dataCapacity - curCodewordCount;
        if (rest == 2) {
            // Shift 1 pads the last triplet
            buffer.append('\0');
            while (buffer.length() >= 3) {
                encodeTriplet(context, buffer);
            }
            // 254, the unlatch to ASCII, is written only when more characters follow.
            if (context.hasMore()) {
                context.writeCodeword('\u00fe');
            }
        } else if (available == 1 && rest == 1) {
            while (buffer.length() >= 3) {
                encodeTriplet(context, buffer);
            }
            if (context.hasMore()) {
                context.writeCodeword('\u00fe');
            }
            // The last character is left to ASCII
            context.pos--;
        } else if (rest == 0) {
            while (buffer.length() >= 3) {
                encodeTriplet(context, buffer);
            }
            // With no leftovers, the unlatch is written if data follows or room remains; a full
            // symbol at the end of data gets none.
            if (available > 0 || context.hasMore()) {
                context.writeCodeword('\u00fe');
            }
        } else {
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        context.newEncoding = 0;
    }

    /**
     * Appends the C40 values of one character and returns how many were appended.
     */
    public int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            // The basic set takes one value each: space is 3, digits 4 to 13, capitals 14 to 39.
            sb.append('\3');
            return 1;
        }
        if (c >= '0' && c <= '9') {
            sb.append((char) (c - '0' + 4));
            return 1;
        }
        if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 'A' + 14));
            return 1;
        }
        if (c < ' ') {
            sb.append('\0');
            sb.append(c);
            return 2;
        }
        // Shift 2 (value 1) covers punctuation: '!' to '/' give 0 to 14, ':' to '@' give 15 to 21,
        // and '[' to '_' give 22 to 26.
        if (c <= '/') {
            sb.append('\1');
            sb.append((char) (c - '!'));
            return 2;
        }
        if (c <= '@') {
            sb.append('\1');
            sb.append((char) (c - ':' + 15));
            return 2;
        }
        if (c <= '_') {
            sb.append('\1');
            sb.append((char) (c - '[' + 22));
            return 2;
        }
        // Shift 3 (value 2) covers '`' to 127 as 0 to 31, e.g. 'a' gives 2, 1.
        if (c <= 127) {
            sb.append('\2');
            sb.append((char) (c - '`'));
            return 2;
        }
        // Shift 2, Upper Shift
        sb.append("\1\u001e");
        // The character is then encoded as c - 128 after the two upper-shift values, e.g. 201
        // gives 1, 30, 22 and a count of 3.
        return 2 + encodeChar((char) (c - 128), sb);
    }
}
