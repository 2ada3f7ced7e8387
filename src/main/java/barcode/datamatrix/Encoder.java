/*
 * An Encoder is one encoding mode that reads from and writes to a shared EncoderContext.
 */
package barcode.datamatrix;

public interface Encoder {
    void encode(EncoderContext encoderContext);
}
