/*
 * Wraps an upstream DataSource and decrypts everything read from it with AES in CBC mode with
 * PKCS7 padding. The constructor fixes the key once. open builds a fresh cipher from that key and
 * the IV, opens the upstream through a DataSourceInputStream and layers a CipherInputStream on
 * top. read pulls plain bytes from that stream, and close drops it and closes the upstream, so
 * calls must come in the order open, read, close.
 */
package media.hls;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import android.net.Uri;

import com.dalretec.android.common.Rsa;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** A {@link DataSource} that decrypts the data it reads. */
public final class AesDataSource implements DataSource {

    public final DataSource upstream;
    public final byte[] iv;
    public CipherInputStream cipherStream;
    public byte[] key = null;

    static {
        "0123456789abcdef".toCharArray();
    }

    public AesDataSource( DataSource upstream, byte[] secretKey, byte[] iv) {
        this.upstream = upstream;
        // A key of 16 bytes or fewer is used as given; only longer ones are decrypted first.
        if (secretKey.length > 16) {
            // Longer keys are RSA encrypted hex strings.
            String keyHex = Rsa.decryptByte(secretKey);
            int len = keyHex.length();
            // Each pair of hex digits gives one byte, high digit shifted left by 4: 1f gives (1 <<
            // 4) + 15 = 31. The text must have even length, since the loop reads charAt(i + 1).
            byte[] data = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(keyHex.charAt(i), 16) << 4) + Character.digit(keyHex.charAt(i + 1), 16));
            }
            this.key = data;
        } else {
            this.key = secretKey;
        }

        this.iv = iv;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        // key is a public field, so it is checked on each open before any cipher work.
        if (key == null)  throw new MissingKeyException();
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        try {
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
        DataSourceInputStream inputStream = new DataSourceInputStream(
                upstream,
                dataSpec);
        cipherStream = new CipherInputStream(inputStream, cipher);
        inputStream.open();
        // -1 is C.LENGTH_UNSET, since the decrypted length is not reported.
        return -1L;
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Throws NullPointerException when read is called before open or after close.
        cipherStream.getClass();
        int thisRead = cipherStream.read(buffer, offset, readLength);
        return (thisRead < 0) ? -1 : thisRead;
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public final void close() throws IOException {
        // The upstream is closed only when a stream was opened, so a second close does nothing.
        if (cipherStream != null) {
            cipherStream = null;
            upstream.close();
        }
    }
}
