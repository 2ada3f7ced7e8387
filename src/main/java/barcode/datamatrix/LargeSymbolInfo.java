package barcode.datamatrix;

/**
 * Fixed symbol layout whose per-block data capacity depends on block index.
 */
public final class LargeSymbolInfo extends SymbolInfo {

    public LargeSymbolInfo() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    // The first blocks (up to index 8) hold one more data codeword than the rest
    @Override
    public final int getDataCapacity(int index) {
        if (index <= 8) {
            return 156;
        }
        return 155;
    }

    @Override
    public final int getInterleavedBlockCount() {
        // The 1558 data codewords are spread over ten blocks (8 x 156 + 2 x 155).
        return 10;
    }
}
