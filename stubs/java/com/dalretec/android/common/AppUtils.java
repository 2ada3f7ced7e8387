package com.dalretec.android.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;

/**
 * Stand-in for the app's hidden values (held in its native library "rabbit", which is not had
 * here). Nothing is decoded: every value is a setting for this machine's stand-in services.
 *
 * URLs point at the stand-in server on https://127.0.0.1:PORT/, PORT being the system property
 * "stub.server.port" (default 8443). What each value must match:
 * - getKeyStoreCertUrl: the server serves the key store file stubs/keystore/rabbit.p12 there
 *   (GET, header apikey = Base64 SHA-1 of the signing certificate, response headers
 *   Content-Length and fileName; fileName "rabbit" gives the file name ".rabbit").
 * - getFileCheckSum: lower-case hex SHA-1 of that file.
 * - getKeyStorePass: the password of that PKCS12 store and of its key entry "rabbitt" (RSA 2048).
 * - getConfigUrl / getConfigAPIKey: the server serves the config there to this apikey header,
 *   as gzip(AES/CBC/PKCS5Padding(JSON)) with the AES key and IV below (their UTF-8 bytes).
 * - getConfigParserKey / getConfigParserIv: that AES key "gZUAVH9039V2ub4k" and IV
 *   "Zk29mrjPmxkTmLGi", each wrapped (RSA/ECB/PKCS1Padding, Base64) with the public key of
 *   "rabbitt"; Rsa unwraps them with the private key once the app has stored it in the
 *   AndroidKeyStore under getEntry().
 * - getConfigKeystorePassProduction: the password of res/raw/config_prod_trust_store (the client
 *   store for the server's mutual-TLS config path).
 * - getVideoCipher / getVideoEnc with ZMachi's key and IV: how the server's encrypted media are
 *   encrypted; getVideoDrmKey: the "drmapikey" header the server's media accept.
 * - getHostName: the host part of the server's URLs (payment callbacks).
 * - Payment gateway values: for the gateway stand-ins only; no real account.
 */
public final class AppUtils {

    private static String origin() {
        return "127.0.0.1:" + System.getProperty("stub.server.port", "8443");
    }

    public static String getHostName(String env) {
        return origin();
    }

    public static String getKeyStoreCertUrl(String env) {
        return "https://" + origin() + "/keystore";
    }

    public static String getConfigUrl(String env) {
        return "https://" + origin() + "/config";
    }

    public static String getFileCheckSum() {
        return "edae7f00fef94748d3812aca1f1b6ba325e6a37f";
    }

    public static String getKeyStorePass() {
        return "rabbit-standin-store";
    }

    /** The AndroidKeyStore alias the key store's private key is kept under. */
    public static String getEntry() {
        return "rabbit_config_key";
    }

    /**
     * Checks that the downloaded file is the key store (it opens with the key-store password and
     * holds "rabbitt") and puts it where the app opens it: ".rabbit" next to it.
     */
    public static boolean parseFile(String path) {
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(in, getKeyStorePass().toCharArray());
            if (!keyStore.isKeyEntry("rabbitt")) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        File target = new File(file.getParentFile(), ".rabbit");
        try {
            if (!file.getCanonicalFile().equals(target.getCanonicalFile())) {
                Files.move(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getConfigAPIKey() {
        return "standin-config-apikey";
    }

    public static String getConfigParserKey() {
        return "J3YQ5w+ATs8gv13YmvvUAH/PvDgQHR4Xm5EdxgaD/MuzmapHSEYjrNHdZqTSQU1kjEvzDRT1PF165f+IPnIqddUrH5j3VDXDD/ZeVOH9n74OKTVie303PFTmHkbwQVSEzEt/WjQf6mqcqlp4bbOBHjHOcAVOBIaDD73OyENz5hV1mwBLU9QNe5XNqqNtAlsjFDIjsDaO6nN6rQ9POvT253TWLEdREM/Mj5i73G9XTbukH/OMyFYfr1QB4pWc+BD5O0iHMWp7Ctqy3DvtXlzC61SqEG1rjYYh9ix6WYxxH0GWVQKJYeRJSslCVhxitVSogCQ9m7LoEnggkg4y5punoQ==";
    }

    public static String getConfigParserIv() {
        return "3Ga58doho6DVo8RDzT8xtj1qU3KZ1KSL6DHa8K4frgtbSgSYlV4SGWDVTJUVnyuGNCC8QMwPCl8Y7td6oYeCPY+u3D7UHugvRUhw0ns/HqOb//hZDYptz5D0D44WPdXpq9t1N60rj954GnY8uHJSD23g6x7N4HBGtMjW8F6D2CyvrWzw+xHVwuqaVHMy5zMwar3EIr2j+P/kQUw9jOseEPWU1+7TOp3a+BtFV1AeNib719CMgziecT+b0GLkZqma9JE6k6hEam7zmr7T7SjTVHYUuxfloyep2Jh75jNOvrzpfKgVHnOKJLJ/wkkrGgYsqLy69RHv4jJ+raFKyRSrwQ==";
    }

    public static String getConfigKeystorePassProduction() {
        return "rabbit-standin-client";
    }

    /** Hours between subscription checks. */
    public static long getSubscriptionFetchInterval() {
        return 6L;
    }

    public static String getVideoCipher() {
        return "AES/CBC/PKCS5Padding";
    }

    public static String getVideoEnc() {
        return "AES";
    }

    public static String getVideoDrmKey() {
        return "standin-drm-apikey";
    }

    public static String getPaykunMerchantId() {
        return "standin-paykun-merchant";
    }

    public static String getPaykunAccessToken() {
        return "standin-paykun-token";
    }

    public static String getPaytmMerchantId() {
        return "standin-paytm-mid";
    }

    public static String getStripeClientKey() {
        return "pk_test_standin";
    }

    public static String getUPIVpa() {
        return "standin@upi";
    }

    public static String getUPIVpaMerchantName() {
        return "Rabbit stand-in";
    }

    public static String getSabpaisaUserName() {
        return "standin-sabpaisa-user";
    }

    public static String getSabpaisaPassword() {
        return "standin-sabpaisa-password";
    }

    public static String getSabpaisaClientCode() {
        return "STANDIN";
    }

    public static String getSabpaisaAuthKey() {
        return "standin-sabpaisa-authkey";
    }

    public static String getSabpaisaAuthIv() {
        return "standin-sabpaisa-authiv";
    }
}
