/*
 * Subclasses override getDefaultMargin to change the quiet zone; those that do not get 10 modules.
 */
package barcode;

/**
 * Common base of the one-dimensional code pieces: the reader side (CheckDigit) and the writer side
 * (FixedLengthCode). It has no abstract member, so UpcEExpander needs to add none.
 */
public abstract class OneDimensionalCode {

    /**
     * Width of the quiet zone, in modules, on each side of a symbol; UPC/EAN codes use 9.
     */
    public int getDefaultMargin() {
        return 10;
    }
}
