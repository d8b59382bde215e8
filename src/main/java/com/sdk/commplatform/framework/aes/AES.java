package com.sdk.commplatform.framework.aes;

import java.security.Key;

import javax.crypto.Cipher;

/**
 * AES-128 in the provider's default "AES" mode (ECB with PKCS5 padding), and the hex codecs that
 * carry its ciphertext as text.
 */
public final class AES {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private AES() {
    }

    /** Encrypts the bytes with key. */
    public static byte[] aes128encrypt(byte[] plain, Key key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(plain);
    }

    /** Decrypts the bytes with key. */
    public static byte[] aes128decrypt(byte[] encrypted, Key key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(encrypted);
    }

    /** Writes the bytes as upper-case hex, two digits a byte. */
    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    /** Reads hex of either case back into bytes; throws IllegalArgumentException on bad input. */
    public static byte[] hexToByte(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
