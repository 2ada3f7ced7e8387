/*
 * Encodes characters from the X12 set into the context, packing them three at a time with
 * C40Encoder's triplet encoding. encode keeps reading until the message ends, or until
 * EncodingUtils.countAhead no longer returns 3 after a triplet. finish then rewinds past any
 * buffered characters and writes one more codeword unless a narrow end case holds. It also makes
 * sure a next mode is set.
 */
package barcode.datamatrix;

public final class X12Encoder extends C40Encoder {
    @Override
    public final void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMore()) {
            char currentChar = context.getCurrentChar();
            context.pos++;
            encodeChar(currentChar, buffer);
            // Each X12 character adds exactly one value, so the buffer fills a triplet every three
            // characters.
            if (buffer.length() % 3 == 0) {
                C40Encoder.encodeTriplet(context, buffer);
                if (EncodingUtils.countAhead(context.msg, context.pos, 3) != 3) {
                    context.newEncoding = 0;
                    break;
                }
            }
        }
        finish(context, buffer);
    }

    @Override
    public final void finish(EncoderContext context, StringBuilder buffer) {
        context.updateSymbolInfo(context.getCodewordCount());
        int available = context.symbolInfo.dataCapacity - context.getCodewordCount();
        int length = buffer.length();
        // Rewinds past characters still in the buffer so the next encoder reads them again.
        context.pos -= length;
        // The extra codeword is skipped only when the characters left and the free codewords are
        // equal and both at most 1. For example, one character left with one codeword free writes
        // nothing here.
        if (context.msg.length() - context.skipAtEnd - context.pos > 1 || available > 1 || context.msg.length() - context.skipAtEnd - context.pos != available) {
            context.writeCodeword('þ');
        }
        if (context.newEncoding < 0) {
            context.newEncoding = 0;
        }
    }

    @Override
    public final int encodeChar(char symbol, StringBuilder buffer) {
        char c;
        if (symbol == ' ') {
            c = 3;
        } else if (symbol >= '0' && symbol <= '9') {
            c = (char) ((symbol - '0') + 4);
        } else if (symbol >= 'A' && symbol <= 'Z') {
            // For example, 'C' gives 2 + 14 = 16.
            c = (char) ((symbol - 'A') + 14);
        } else if (symbol == 13) {
            c = 0;
        } else if (symbol == '*') {
            c = 1;
        } else if (symbol != '>') {
            EncodingUtils.illegalCharacter(symbol);
            throw null;
        } else {
            c = 2;
        }
        buffer.append(c);
        return 1;
    }

    @Override
    public final int getEncodingMode() {
        return 3;
    }
}
