package com.sdk.commplatform.dynamic.android.tools;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

/**
 * This project's own AES-128 keys: 1 the encrypted preferences, 2 the SDK config and country
 * files, 4 the product price file, 5 what the platform server encrypts (nonce, thirdParam,
 * secret).
 */
public final class AESKEY {
    private static final Key KEY1 = new SecretKeySpec(new byte[] {
            (byte) 0x5d, (byte) 0x70, (byte) 0xaf, (byte) 0x7a, (byte) 0xe1, (byte) 0xfc, (byte) 0x6b, (byte) 0x28,
            (byte) 0x32, (byte) 0x1e, (byte) 0x49, (byte) 0x8b, (byte) 0xa2, (byte) 0xd2, (byte) 0x6c, (byte) 0x30 }, "AES");
    private static final Key KEY4 = new SecretKeySpec(new byte[] {
            (byte) 0x8e, (byte) 0x03, (byte) 0x85, (byte) 0xb6, (byte) 0xc4, (byte) 0xf8, (byte) 0x4a, (byte) 0x38,
            (byte) 0x0f, (byte) 0x5f, (byte) 0xfa, (byte) 0x7a, (byte) 0x68, (byte) 0x61, (byte) 0x9f, (byte) 0xbb }, "AES");
    private static final Key KEY5 = new SecretKeySpec(new byte[] {
            (byte) 0xa0, (byte) 0x03, (byte) 0xfe, (byte) 0x28, (byte) 0x87, (byte) 0x94, (byte) 0xf8, (byte) 0x29,
            (byte) 0xa0, (byte) 0xf2, (byte) 0xbd, (byte) 0x7f, (byte) 0xac, (byte) 0xcc, (byte) 0x05, (byte) 0xb2 }, "AES");

    private AESKEY() {
    }

    /** Key of the encrypted preferences. */
    public static Key getKey1() {
        return KEY1;
    }

    /** Key of the SDK config and country files; the same key as framework.aes.AESKEY. */
    public static Key getKey2() {
        return com.sdk.commplatform.framework.aes.AESKEY.getKey2();
    }

    /** Key of the product price (pt) file. */
    public static Key getKey4() {
        return KEY4;
    }

    /** Key of the values the platform server encrypts. */
    public static Key getKey5() {
        return KEY5;
    }
}
