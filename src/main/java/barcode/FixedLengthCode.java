package barcode;

public abstract class FixedLengthCode extends BarcodeReader {

    /**
     * Final, so every subclass reports exactly 9 digits.
     */
    @Override
    public final int getDigitCount() {
        return 9;
    }
}
