/*
 * Decrypts RSA-wrapped values with a private key read from the Android key store; decrypt
 * Base64-decodes its input and hands the bytes to decryptByte, which decodes the plain bytes as
 * UTF-8.
 */
package com.dalretec.android.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;

import javax.crypto.Cipher;

/**
 * Unwraps values wrapped with the public key of the key store the app downloads
 * (LockScreenActivity.CertFetchTask), using its private key kept in the AndroidKeyStore under
 * AppUtils.getEntry(). RSA/ECB/PKCS1Padding.
 */
public final class Rsa {

    /** A Base64 value, unwrapped to text. */
    public static String decrypt(String wrapped) {
        // Bad Base64 throws IllegalArgumentException here, outside decryptByte's try, so that
        // error is not wrapped.
        return decryptByte(Base64.decode(wrapped, Base64.DEFAULT));
    }

    /** Raw wrapped bytes, unwrapped to text. */
    public static String decryptByte(byte[] wrapped) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // An AndroidKeyStore must be loaded, with a null parameter, before its entries can be
            // read.
            keyStore.load(null);
            PrivateKey key = (PrivateKey) keyStore.getKey(AppUtils.getEntry(), null);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(wrapped), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure ends up here with its cause kept, including a missing entry whose null
            // key makes init fail.
            throw new IllegalStateException("can't unwrap with the key " + AppUtils.getEntry(), e);
        }
    }
}
