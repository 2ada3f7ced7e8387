/*
 * Holds a PDF417 symbol as an array of DataRow rows and expands it into a scaled byte matrix. The
 * constructor allocates every row up front, each sized for the codeword columns plus four more
 * 17-module columns and one module. currentRow starts at -1, so callers must advance it before
 * calling current().
 */
package barcode.pdf417;

import java.lang.reflect.Array;

import barcode.DataRow;

public final class SymbolGrid {
    public final DataRow[] rows;
    public final int width;
    public final int rowCount;
    public int currentRow;

    /**
     * Each output row copies source row rowIndex / scaleY with each cell repeated scaleX times.
     * Rows are written bottom-up: with rowCount 2 and scaleY 3, output rows 5, 4 and 3 come from
     * row 0.
     */
    public final byte[][] scale(int scaleX, int scaleY) {
        int scaledHeight = this.rowCount * scaleY;
        int scaledWidth = this.width * scaleX;

        byte[][] scaledGrid = (byte[][]) Array.newInstance(byte.class, scaledHeight, scaledWidth);

        int height = this.rowCount * scaleY;
        for (int rowIndex = 0; rowIndex < height; rowIndex++) {
            int lastRowIndex = height - rowIndex - 1;
            int originalRowIndex = rowIndex / scaleY;
            // Length comes from the row's own cells, not from width, so the row assigned below
            // replaces the one Array.newInstance created.
            int newRowLength = this.rows[originalRowIndex].cells.length * scaleX;
            byte[] newRow = new byte[newRowLength];
            for (int colIndex = 0; colIndex < newRowLength; colIndex++) {
                newRow[colIndex] = this.rows[originalRowIndex].cells[colIndex / scaleX];
            }
            scaledGrid[lastRowIndex] = newRow;
        }
        return scaledGrid;
    }

    public SymbolGrid(int rowCount, int columns) {
        this.rows = new DataRow[rowCount];
        int rowsLength = this.rows.length;
        for (int rowIndex = 0; rowIndex < rowsLength; rowIndex++) {
            DataRow dataRow = new DataRow((columns + 4) * 17 + 1);
            this.rows[rowIndex] = dataRow;
        }
        // width counts only the codeword columns, without the four extra columns each row is sized
        // for.
        this.width = columns * 17;
        this.rowCount = rowCount;
        this.currentRow = -1;
    }

    public final DataRow current() {
        return this.rows[this.currentRow];
    }
}
