/*
 * Decrypts data read from an upstream DataSource with a cipher whose transformation, key
 * algorithm, key and IV are fetched from AppUtils and ZMachi on every open. Key and IV arrive as
 * hex text and are turned into bytes by hexToBytes. open layers a CipherInputStream over the
 * opened upstream, read pulls plain bytes from it and close drops it, so reads need a prior open.
 */
package media.hls;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import android.net.Uri;

import com.dalretec.android.common.AppUtils;
import com.dalretec.android.common.ZMachi;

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
public final class VideoDecryptDataSource implements DataSource {

    public final DataSource upstream;
    public CipherInputStream cipherStream;
    public Cipher cipher;

    public VideoDecryptDataSource( DataSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        try {
            // A new cipher is built on each open and replaces the previous one in the field.
            cipher = Cipher.getInstance(AppUtils.getVideoCipher());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
        byte[] keyBytes = hexToBytes(ZMachi.getVKey());
        // The whole key array is used as key material.
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, 0, keyBytes.length, AppUtils.getVideoEnc());
        IvParameterSpec ivParameterSpec = new IvParameterSpec(hexToBytes(ZMachi.getVIV()));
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

    /**
     * Turns each pair of hex digits into one byte, high digit first: 0aff gives {10, -1}. An empty
     * string gives an empty array, and the length must be even because charAt(i + 1) is read.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Throws NullPointerException if read comes before open or after close.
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
    public final void finalize() {

    }

    @Override
    public final void close() throws IOException {
        if (cipherStream != null) {
            cipherStream = null;
        }
        // The upstream is closed on every call, whether or not a stream was opened; the cipher
        // stream itself is only dropped.
        upstream.close();
    }
}
