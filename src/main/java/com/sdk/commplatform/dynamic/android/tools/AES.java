package com.sdk.commplatform.dynamic.android.tools;

import java.security.Key;

/**
 * The plugin side's AES-128: the same cipher and hex codecs as framework.aes.AES, with strings
 * (UTF-8) as the plain text.
 */
public final class AES {

    private AES() {
    }

    /** Encrypts the UTF-8 bytes of the text with key. */
    public static byte[] aes128encrypt(String plain, Key key) throws Exception {
        return com.sdk.commplatform.framework.aes.AES.aes128encrypt(plain.getBytes("UTF-8"), key);
    }

    /** Decrypts the bytes with key and reads them as UTF-8 text. */
    public static String aes128decrypt(byte[] encrypted, Key key) throws Exception {
        return new String(com.sdk.commplatform.framework.aes.AES.aes128decrypt(encrypted, key), "UTF-8");
    }

    /** Writes the bytes as upper-case hex. */
    public static String bytesToHex(byte[] bytes) {
        return com.sdk.commplatform.framework.aes.AES.bytesToHex(bytes);
    }

    /** Reads hex of either case back into bytes. */
    public static byte[] hexToByte(String hex) {
        return com.sdk.commplatform.framework.aes.AES.hexToByte(hex);
    }
}
