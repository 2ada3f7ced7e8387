package com.dalretec.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import crypto.AesCipher;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import keystore.AndroidKeyStoreProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RsaTest {
    private KeyStore deviceStore;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        deviceStore = KeyStore.getInstance("AndroidKeyStore");
        deviceStore.load(null);
        deviceStore.deleteEntry(AppUtils.getEntry());
    }

    /** The steps of LockScreenActivity.CertFetchTask once the key store file has arrived. */
    private void provisionKeyStore() throws Exception {
        byte[] served = Files.readAllBytes(new File("stubs/keystore/rabbit.p12").toPath());
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(served)) {
            sha1.append(String.format("%02x", b));
        }
        assertEquals(AppUtils.getFileCheckSum(), sha1.toString());
        File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        File file = new File(filesDir, ".rabbit");
        Files.write(file.toPath(), served);
        assertTrue(AppUtils.parseFile(file.getAbsolutePath()));

        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        char[] pass = AppUtils.getKeyStorePass().toCharArray();
        try (FileInputStream in = new FileInputStream(file)) {
            keyStore.load(in, pass);
        }
        KeyProtection protection = new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build();
        deviceStore.setEntry(AppUtils.getEntry(), new KeyStore.PrivateKeyEntry(
                (PrivateKey) keyStore.getKey("rabbitt", pass),
                new Certificate[]{keyStore.getCertificate("rabbitt")}), protection);
    }

    @Test
    public void configKeyUnwrapsAndDecryptsTheConfigPayload() throws Exception {
        provisionKeyStore();

        // as the config fetch does: unwrap key and IV, then decrypt the body
        String key = Rsa.decrypt(AppUtils.getConfigParserKey());
        String iv = Rsa.decrypt(AppUtils.getConfigParserIv());
        String json = "{\"code\":0,\"error\":false,\"apiHostname\":\"127.0.0.1:8443\"}";
        Cipher server = Cipher.getInstance("AES/CBC/PKCS5Padding");
        server.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        byte[] body = server.doFinal(json.getBytes(StandardCharsets.ISO_8859_1));

        byte[] config = AesCipher.decrypt(key, body, iv);
        assertEquals(json, new String(config, "ISO-8859-1"));
    }

    @Test
    public void unwrappingFailsBeforeTheKeyStoreIsProvisioned() {
        assertThrows(IllegalStateException.class, () -> Rsa.decrypt(AppUtils.getConfigParserKey()));
    }
}
