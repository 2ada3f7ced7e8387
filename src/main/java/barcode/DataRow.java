/*
 * Cells start as 0 (space), so a new row of width 17 is 17 empty modules.
 */
package barcode;

/**
 * One row of a PDF417 symbol: one cell per module, 1 for a bar and 0 for a space.
 */
public final class DataRow {
    public final byte[] cells;

    public DataRow(int width) {
        this.cells = new byte[width];
    }
}
