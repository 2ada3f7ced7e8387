/*
 * Checks CallbackPaddingHelper as block-cipher padding in two ways. A full AES
 * encrypt-then-decrypt round trip goes through PaddedBufferedBlockCipher, and direct calls on the
 * helper add padding to a block and then make it reject a pad count larger than the block.
 */
package app.graphics.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Test;

public class CallbackPaddingHelperTest {

    /**
     * Builds a fresh padded AES cipher on each call, so encryption and decryption never share a
     * padding object. The output buffer is sized by getOutputSize and trimmed to the bytes that
     * processBytes and doFinal actually wrote.
     */
    private static byte[] run(boolean encrypt, byte[] in) throws InvalidCipherTextException {
        CallbackPaddingHelper padding = new CallbackPaddingHelper();
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(AESEngine.newInstance(), padding);
        cipher.init(encrypt, new KeyParameter(new byte[16]));
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int n = cipher.processBytes(in, 0, in.length, out, 0);
        n += cipher.doFinal(out, n);
        return Arrays.copyOf(out, n);
    }

    @Test
    public void iso10126PaddingRoundTripsThroughABlockCipher() throws Exception {
        byte[] text = "ten bytes!".getBytes(StandardCharsets.US_ASCII);
        // Ten bytes of text are padded up to one 16-byte AES block, so the ciphertext is exactly
        // 16 bytes long.
        byte[] encrypted = run(true, text);
        assertEquals(16, encrypted.length);
        assertArrayEquals(text, run(false, encrypted));
    }

    @Test
    public void padCountAboveTheBlockIsCorrupt() {
        CallbackPaddingHelper padding = new CallbackPaddingHelper();
        padding.init(new SecureRandom());
        byte[] block = new byte[16];
        // Padding starts at offset 10, so 16 - 10 = 6 pad bytes are reported.
        assertEquals(6, padding.addPadding(block, 10));
        // The last byte now claims 17 pad bytes, more than the 16-byte block holds, so padCount
        // must throw.
        block[15] = 17;
        assertThrows(InvalidCipherTextException.class, () -> padding.padCount(block));
    }
}
