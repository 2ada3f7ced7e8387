package barcode;

public abstract class FixedLengthCode extends OneDimensionalCode {

    /**
     * Final, so every subclass reports a margin of exactly 9.
     */
    @Override
    public final int getDefaultMargin() {
        return 9;
    }
}
