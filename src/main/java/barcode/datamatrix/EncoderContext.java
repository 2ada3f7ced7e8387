/*
 * Holds the shared state of one Data Matrix encoding run: the message as ISO-8859-1 characters,
 * the codewords written so far, the read position and the symbol chosen for the current size.
 * Encoders read through getCurrentChar and hasMore, advance pos themselves and append codewords.
 * They call updateSymbolInfo to make sure a symbol can hold what has been written.
 */
package barcode.datamatrix;

import java.nio.charset.StandardCharsets;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

public final class EncoderContext {
    public Dimension maxSize;
    public Dimension minSize;
    public final String msg;
    public final StringBuilder codewords;
    public SymbolShapeHint shapeHint;
    public SymbolInfo symbolInfo;
    /**
     * The constructor sets this to -1; encoders store the next mode here when they switch.
     */
    public int newEncoding = 0;
    public int pos = 0;
    /**
     * Counts characters at the end of msg that hasMore treats as already used.
     */
    public int skipAtEnd = 0;

    public final void updateSymbolInfo(int numDataCodewords) {
        SymbolInfo info = this.symbolInfo;
        // Keeps the current symbol while it still fits, so a lookup happens only when none is
        // chosen or the count exceeds its dataCapacity.
        if (info == null || numDataCodewords > info.dataCapacity) {
            this.symbolInfo = SymbolInfo.lookup(numDataCodewords, this.shapeHint, this.minSize, this.maxSize);
        }
    }

    public EncoderContext(String message) {
        byte[] bytes = message.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(bytes.length);
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            char c = (char) (bytes[i] & 255);
            // getBytes turns any character outside ISO-8859-1 into '?', so a '?' byte where the
            // message holds some other character means the message cannot be encoded.
            if (c == '?' && message.charAt(i) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            sb.append(c);
        }
        this.msg = sb.toString();
        this.shapeHint = SymbolShapeHint.FORCE_NONE;
        this.codewords = new StringBuilder(message.length());
        this.newEncoding = -1;
    }

    public final int getCodewordCount() {
        return this.codewords.length();
    }

    public final char getCurrentChar() {
        return this.msg.charAt(this.pos);
    }

    public final boolean hasMore() {
        // For example, with a message of length 10 and skipAtEnd 2, there is more to read while
        // pos is below 8.
        return this.pos < this.msg.length() - this.skipAtEnd;
    }

    public final void writeCodeword(char c) {
        this.codewords.append(c);
    }
}
