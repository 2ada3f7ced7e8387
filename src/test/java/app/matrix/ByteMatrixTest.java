/*
 * Checks ByteMatrix on a grid 3 wide and 2 tall: set keeps only the low byte, so 0x1ff reads back
 * as -1, and toString prints each row with a -1 cell as blanks and other cells as space-prefixed
 * values.
 */
package app.matrix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteMatrixTest {

    @Test
    public void setGetAndClearCells() {
        ByteMatrix matrix = new ByteMatrix(3, 2);
        matrix.set(2, 1, 1);
        matrix.setBit(0, 0, true);
        matrix.set(1, 0, 0x1ff);
        assertEquals(1, matrix.get(2, 1));
        assertEquals(-1, matrix.get(1, 0));
        matrix.setBit(0, 0, false);
        assertEquals(" 0   0\n 0 0 1\n", matrix.toString());
    }
}
