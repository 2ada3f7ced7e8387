/*
 * Places codeword bits into a width × height grid stored row by row, where -1 marks a cell not yet
 * set. setModule takes one bit of the codeword at a given position and writes it, wrapping
 * negative coordinates to the opposite side. placeCorner writes all eight bits of one codeword as
 * a fixed shape that ends at (row, col).
 */
package barcode.datamatrix;

import java.util.Arrays;

public final class MatrixPlacer {
    public final CharSequence dataBits;
    public final int height;
    public final byte[] modules;
    public final int width;

    public MatrixPlacer(String bits, int width, int height) {
        this.dataBits = bits;
        this.width = width;
        this.height = height;
        byte[] cells = new byte[(width * height)];
        this.modules = cells;
        Arrays.fill(cells, (byte) -1);
    }

    public final void setModule(int row, int col, int pos, int bit) {
        // Positions outside the symbol wrap around to the opposite side
        if (row < 0) {
            int rows = this.height;
            row += rows;
            // For example, with height 10, row -1 becomes 9 and col shifts by 4 - (14 % 8) = -2.
            col += 4 - (((rows + 4) % 8) + 0);
        }
        if (col < 0) {
            int cols = this.width;
            col += cols;
            row += 4 - (((cols + 4) % 8) + 0);
        }
        // Bit 1 tests mask 1 << 7 = 128, the highest bit of the codeword, and bit 8 tests mask 1,
        // the lowest.
        this.modules[(row * this.width) + col] = (byte) ((this.dataBits.charAt(pos) & (1 << (8 - bit))) == 0 ? 0 : 1);
    }

    public final void placeCorner(int row, int col, int pos) {
        int rowMinus2 = row - 2;
        int rowMinus1 = row - 1;
        int colMinus2 = col - 2;
        int colMinus1 = col - 1;
        setModule(rowMinus2, colMinus2, pos, 1);
        setModule(rowMinus2, colMinus1, pos, 2);
        setModule(rowMinus1, colMinus2, pos, 3);
        setModule(rowMinus1, colMinus1, pos, 4);
        setModule(rowMinus1, col, pos, 5);
        setModule(row, colMinus2, pos, 6);
        setModule(row, colMinus1, pos, 7);
        setModule(row, col, pos, 8);
    }
}
