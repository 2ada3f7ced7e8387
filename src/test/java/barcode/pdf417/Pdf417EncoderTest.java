/*
 * Tests Pdf417Encoder's text, byte and numeric compaction by reading the appended codewords back
 * as ints, and SymbolGrid's scaling to a bitmap.
 */
package barcode.pdf417;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Pdf417EncoderTest {

    private static int[] ints(CharSequence cs) {
        int[] out = new int[cs.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = cs.charAt(i);
        }
        return out;
    }

    @Test
    public void textCompactionUsesMixedAndPunctuationSubModes() {
        StringBuilder sb = new StringBuilder();
        // A, latch mixed, ',', latch alpha, B, then pad: pairs 0*30+28, 13*30+28, 1*30+29
        assertEquals(0, Pdf417Encoder.encodeText("A,B", 0, 3, sb, 0));
        assertArrayEquals(new int[]{28, 418, 59}, ints(sb));
        sb.setLength(0);
        // '@' exists only in the punctuation table: shift 29, then its index 3, then pad
        Pdf417Encoder.encodeText("A@", 0, 2, sb, 0);
        assertArrayEquals(new int[]{29, 119}, ints(sb));
    }

    @Test
    public void byteCompactionPacksSixBytesIntoFiveCodewords() {
        StringBuilder sb = new StringBuilder();
        byte[] bytes = "alcool!".getBytes(StandardCharsets.ISO_8859_1);
        Pdf417Encoder.encodeBytes(bytes, bytes.length, 1, sb);
        // Seven bytes start with 901, the byte latch for a count that is not a multiple of six;
        // the first six bytes become five base-900 codewords, and the seventh, '!', is written as
        // its own value 33.
        assertArrayEquals(new int[]{901, 163, 238, 432, 766, 244, 33}, ints(sb));
    }

    @Test
    public void numericCompactionIsBase900WithALeadingOne() {
        StringBuilder sb = new StringBuilder();
        // Encodes three digits from index 2; the leading 1 turns 123 into 1123 = 1·900 + 223.
        Pdf417Encoder.encodeNumeric(2, 3, "xx123", sb);
        assertArrayEquals(new int[]{1, 223}, ints(sb));
    }

    @Test
    public void symbolGridScalesRowsBottomUp() {
        SymbolGrid grid = new SymbolGrid(2, 1);
        grid.rows[0].cells[0] = 1;
        // Two rows of one data column, scaled 2 across and 3 down: 6 pixel rows, each ((1 + 4)·17
        // + 1)·2 = 172 wide, since four overhead columns of 17 modules are added and the stop
        // pattern takes one module more.
        byte[][] scaled = grid.scale(2, 3);
        assertEquals(6, scaled.length);
        assertEquals((1 + 4) * 17 * 2 + 2, scaled[0].length);
        // Row 0 lands at the bottom, in pixel rows 3 to 5, and its first module covers pixel
        // columns 0 and 1; row 1 fills pixel rows 0 to 2.
        assertEquals(1, scaled[5][1]);
        assertEquals(0, scaled[2][1]);
    }
}
