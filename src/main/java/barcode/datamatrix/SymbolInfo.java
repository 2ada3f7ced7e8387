/*
 * Holds the size and codeword capacity of each Data Matrix symbol in one table and picks a symbol
 * for a message. lookup walks SYMBOLS from front to back and skips entries whose shape or module
 * size falls outside the caller's limits. It returns the first entry whose dataCapacity holds the
 * codewords, so table order decides which symbol wins. Module size comes from one region's matrix
 * size and the region count. The per-block counts split the codewords into Reed-Solomon blocks.
 */
package barcode.datamatrix;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

/**
 * Size and capacity of one ECC 200 Data Matrix symbol, with the table of all symbols.
 */
public class SymbolInfo {

    /**
     * Arguments are shape, data and error codewords, width and height of one region's data matrix,
     * region count and, where given, data and error codewords per block. dataCapacity never
     * decreases down the table, which lets lookup return the smallest fit.
     */
    static final SymbolInfo[] SYMBOLS = {
            new SymbolInfo(false, 3, 5, 8, 8, 1),
            new SymbolInfo(false, 5, 7, 10, 10, 1),
            new SymbolInfo(true, 5, 7, 16, 6, 1),
            new SymbolInfo(false, 8, 10, 12, 12, 1),
            new SymbolInfo(true, 10, 11, 14, 6, 2),
            new SymbolInfo(false, 12, 12, 14, 14, 1),
            new SymbolInfo(true, 16, 14, 24, 10, 1),
            new SymbolInfo(false, 18, 14, 16, 16, 1),
            new SymbolInfo(false, 22, 18, 18, 18, 1),
            new SymbolInfo(true, 22, 18, 16, 10, 2),
            new SymbolInfo(false, 30, 20, 20, 20, 1),
            new SymbolInfo(true, 32, 24, 16, 14, 2),
            new SymbolInfo(false, 36, 24, 22, 22, 1),
            new SymbolInfo(false, 44, 28, 24, 24, 1),
            new SymbolInfo(true, 49, 28, 22, 14, 2),
            new SymbolInfo(false, 62, 36, 14, 14, 4),
            new SymbolInfo(false, 86, 42, 16, 16, 4),
            new SymbolInfo(false, 114, 48, 18, 18, 4),
            new SymbolInfo(false, 144, 56, 20, 20, 4),
            new SymbolInfo(false, 174, 68, 22, 22, 4),
            new SymbolInfo(false, 204, 84, 24, 24, 4, 102, 42),
            new SymbolInfo(false, 280, 112, 14, 14, 16, 140, 56),
            new SymbolInfo(false, 368, 144, 16, 16, 16, 92, 36),
            new SymbolInfo(false, 456, 192, 18, 18, 16, 114, 48),
            new SymbolInfo(false, 576, 224, 20, 20, 16, 144, 56),
            new SymbolInfo(false, 696, 272, 22, 22, 16, 174, 68),
            new SymbolInfo(false, 816, 336, 24, 24, 16, 136, 56),
            new SymbolInfo(false, 1050, 408, 18, 18, 36, 175, 68),
            new SymbolInfo(false, 1304, 496, 20, 20, 36, 163, 62),
            new LargeSymbolInfo(),
    };

    public final boolean rectangular;
    public final int dataCapacity;
    public final int errorCodewords;
    public final int matrixWidth;
    public final int matrixHeight;
    public final int dataRegions;
    /**
     * Codewords per interleaved block; they equal dataCapacity and errorCodewords when there is a
     * single block.
     */
    public final int rsBlockData;
    public final int rsBlockError;

    public SymbolInfo(boolean rectangular, int dataCapacity, int errorCodewords, int matrixWidth, int matrixHeight, int dataRegions) {
        // One block holds all codewords: rsBlockData is dataCapacity, so getInterleavedBlockCount
        // gives 1.
        this(rectangular, dataCapacity, errorCodewords, matrixWidth, matrixHeight, dataRegions, dataCapacity, errorCodewords);
    }

    public SymbolInfo(boolean rectangular, int dataCapacity, int errorCodewords, int matrixWidth, int matrixHeight, int dataRegions,
                      int rsBlockData, int rsBlockError) {
        this.rectangular = rectangular;
        this.dataCapacity = dataCapacity;
        this.errorCodewords = errorCodewords;
        this.matrixWidth = matrixWidth;
        this.matrixHeight = matrixHeight;
        this.dataRegions = dataRegions;
        this.rsBlockData = rsBlockData;
        this.rsBlockError = rsBlockError;
    }

    /**
     * The smallest symbol of the allowed shape and size that holds the given number of data
     * codewords; throws IllegalArgumentException when none does.
     */
    public static SymbolInfo lookup(int dataCodewords, SymbolShapeHint shape, Dimension minSize, Dimension maxSize) {
        for (SymbolInfo symbol : SYMBOLS) {
            // A null shape or any other hint skips nothing, so squares and rectangles of equal
            // capacity compete in table order.
            if (shape == SymbolShapeHint.FORCE_SQUARE && symbol.rectangular
                    || shape == SymbolShapeHint.FORCE_RECTANGLE && !symbol.rectangular) {
                continue;
            }
            if (minSize != null && (symbol.getSymbolWidth() < minSize.getWidth() || symbol.getSymbolHeight() < minSize.getHeight())) {
                continue;
            }
            if (maxSize != null && (symbol.getSymbolWidth() > maxSize.getWidth() || symbol.getSymbolHeight() > maxSize.getHeight())) {
                continue;
            }
            // The first fit wins: for 4 codewords and no limits, the square entry with capacity 5
            // comes before the rectangle of equal capacity. Zero or negative counts return the
            // first allowed entry.
            if (dataCodewords <= symbol.dataCapacity) {
                return symbol;
            }
        }
        throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + dataCodewords);
    }

    private int horizontalRegions() {
        // Regions across: 1 for one region, 2 for two or four, 4 for sixteen, 6 for any other
        // count.
        return dataRegions == 1 ? 1 : dataRegions == 2 || dataRegions == 4 ? 2 : dataRegions == 16 ? 4 : 6;
    }

    private int verticalRegions() {
        // Two regions sit side by side, so regions down are 1 for one or two, 2 for four, 4 for
        // sixteen, 6 otherwise.
        return dataRegions == 1 || dataRegions == 2 ? 1 : dataRegions == 4 ? 2 : dataRegions == 16 ? 4 : 6;
    }

    /**
     * Width in modules, finder and timing patterns included.
     */
    public final int getSymbolWidth() {
        // Each region adds 2 modules to its data matrix; for (true, 10, 11, 14, 6, 2) the width is
        // 2 × 16 = 32.
        return horizontalRegions() * (matrixWidth + 2);
    }

    public final int getSymbolHeight() {
        // The same entry is 1 × 8 = 8 high; 36 regions of 18 × 18 give 6 × 20 = 120 on both sides.
        return verticalRegions() * (matrixHeight + 2);
    }

    /**
     * Number of Reed-Solomon blocks the codewords are interleaved into.
     */
    public int getInterleavedBlockCount() {
        // Integer division: 1050 / 175 gives 6 blocks, and an entry built with the six-argument
        // constructor gives 1.
        return dataCapacity / rsBlockData;
    }

    /**
     * Data codewords in the interleaved block with the given index.
     */
    public int getDataCapacity(int index) {
        // The index is not read here; every block has rsBlockData codewords, e.g. 102 in each of
        // the two blocks of the 204-codeword entry.
        return rsBlockData;
    }
}
