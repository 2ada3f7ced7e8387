package barcode.pdf417;

import java.lang.reflect.Array;

import barcode.DataRow;

public final class SymbolGrid {
    public final DataRow[] blocks;
    public final int blockWidth;
    public final int blockCount;
    public int currentIndex;

    public final byte[][] scale(int scaleX, int scaleY) {
        int scaledHeight = this.blockCount * scaleY;
        int scaledWidth = this.blockWidth * scaleX;

        byte[][] scaledGrid = (byte[][]) Array.newInstance(byte.class, scaledHeight, scaledWidth);

        int height = this.blockCount * scaleY;
        for (int rowIndex = 0; rowIndex < height; rowIndex++) {
            int lastRowIndex = height - rowIndex - 1;
            int originalRowIndex = rowIndex / scaleY;
            int newRowLength = this.blocks[originalRowIndex].cells.length * scaleX;
            byte[] newRow = new byte[newRowLength];
            for (int colIndex = 0; colIndex < newRowLength; colIndex++) {
                newRow[colIndex] = this.blocks[originalRowIndex].cells[colIndex / scaleX];
            }
            scaledGrid[lastRowIndex] = newRow;
        }
        return scaledGrid;
    }

    public SymbolGrid(int blockCount, int columns) {
        this.blocks = new DataRow[blockCount];
        int blocksLength = this.blocks.length;
        for (int blockIndex = 0; blockIndex < blocksLength; blockIndex++) {
            DataRow dataRow = new DataRow((columns + 4) * 17 + 1);
            this.blocks[blockIndex] = dataRow;
        }
        this.blockWidth = columns * 17;
        this.blockCount = blockCount;
        this.currentIndex = -1;
    }

    public final DataRow current() {
        return this.blocks[this.currentIndex];
    }
}
