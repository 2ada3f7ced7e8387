/*
 * Tests parts of the Data Matrix encoder. The Text and X12 encoders write into an EncoderContext,
 * whose codewords codewords() reads back as numbers, and MatrixPlacer and SymbolInfo are checked
 * on their own. Each encoder test writes the latch codeword by hand first, as a mode switch would,
 * so the encoder adds only its packed values.
 */
package barcode.datamatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import org.junit.Test;

public class DataMatrixEncodingTest {

    private static String codewords(EncoderContext context) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < context.codewords.length(); i++) {
            sb.append(i == 0 ? "" : " ").append((int) context.codewords.charAt(i));
        }
        return sb.toString();
    }

    @Test
    public void textEncodingPacksTripletsAndUnlatches() {
        EncoderContext context = new EncoderContext("aimaimaim");
        context.writeCodeword((char) 239);
        new TextEncoder().encode(context);
        // Each "aim" packs as 1600·14 + 40·22 + 26 + 1 = 23307, written as 91 and 11 because 23307
        // = 91·256 + 11; the final 254 unlatches back to ASCII.
        assertEquals("239 91 11 91 11 91 11 254", codewords(context));
        assertEquals(0, context.newEncoding);
    }

    @Test
    public void x12EncodingLeavesTheLastCharacterToAscii() {
        EncoderContext context = new EncoderContext("ABC>ABC123>AB");
        context.writeCodeword((char) 238);
        new X12Encoder().encode(context);
        // "B" fits the one free codeword of the chosen 8x32 symbol, so no unlatch is written
        assertEquals("238 89 233 14 192 100 207 44 31", codewords(context));
        // Four triplets, ABC, >AB, C12 and 3>A, use twelve characters; for example ABC is 1600·14
        // + 40·15 + 16 + 1 = 23017, written as 89 and 233.
        assertEquals(12, context.pos);
        assertEquals(10, context.symbolInfo.dataCapacity);
    }

    @Test
    public void x12RejectsCharactersOutsideItsSet() {
        // Lowercase a has no X12 value.
        assertThrows(IllegalArgumentException.class, () -> new X12Encoder().encodeChar('a', new StringBuilder()));
    }

    @Test
    public void cornerPlacementWritesEightBitsAndWrapsAtTheEdge() {
        MatrixPlacer placer = new MatrixPlacer(String.valueOf((char) 0xA5), 8, 8);
        // With the reference cell at (2,2), the bits of 0xA5 go most significant first to (0,0),
        // (0,1), (1,0), (1,1), (1,2), (2,0), (2,1), (2,2); cell (0,2) is outside the shape and
        // stays -1.
        placer.placeCorner(2, 2, 0);
        byte[] m = placer.modules;
        assertEquals("1 0 -1 1 0 0 1 0 1", m[0] + " " + m[1] + " " + m[2] + " " + m[8] + " " + m[9] + " " + m[10]
                + " " + m[16] + " " + m[17] + " " + m[18]);
        placer.placeCorner(1, 1, 0);
        // (row -1, col -1) wraps to the opposite corner
        assertEquals(1, m[7 * 8 + 7]);
    }

    @Test
    public void largestSymbolSpreadsDataOverTenBlocks() {
        // 1558 data codewords fill the largest square symbol; one more codeword finds no symbol.
        SymbolInfo symbol = SymbolInfo.lookup(1558, SymbolShapeHint.FORCE_NONE, null, null);
        assertEquals(10, symbol.getInterleavedBlockCount());
        assertEquals(144, symbol.getSymbolWidth());
        assertThrows(IllegalArgumentException.class, () -> SymbolInfo.lookup(1559, SymbolShapeHint.FORCE_NONE, null, null));
    }
}
