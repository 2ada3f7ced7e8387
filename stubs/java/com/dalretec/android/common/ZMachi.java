package com.dalretec.android.common;

/**
 * Stand-in for the video key and IV hidden in the app's native library "rabbit" (not had here).
 * Nothing is decoded: they are the hex AES-128 key and IV the stand-in server encrypts its
 * encrypted media with (cipher and key algorithm: AppUtils.getVideoCipher()/getVideoEnc()).
 */
public final class ZMachi {

    public static String getVKey() {
        return "db0dc1c92e62861acf9b11384e2d74d0";
    }

    public static String getVIV() {
        return "1635162a7cf58c9860fefed8a029b0be";
    }
}
