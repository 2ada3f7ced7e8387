package barcode.datamatrix;

/**
 * Which symbol shapes a Data Matrix lookup may choose.
 */
public enum EncodeMode {
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE
}
