/*
 * One-shot AES-CBC decryption whose key and IV are the UTF-8 bytes of the given strings; each call
 * builds its own Cipher, so calls share no state.
 */
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Decrypts the remote config: AES/CBC/PKCS5Padding, key and IV given as text (UTF-8 bytes). */
public final class AesCipher {

    public static byte[] decrypt(String key, byte[] data, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key bytes must number 16, 24 or 32 and the IV bytes 16, or init throws; a multibyte
        // character counts as several bytes.
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(data);
    }
}
