package com.sdk.commplatform.framework.aes;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

/** This project's own AES-128 key for the SDK archive's config file. */
public final class AESKEY {
    private static final Key KEY2 = new SecretKeySpec(new byte[] {
            (byte) 0x5f, (byte) 0x78, (byte) 0xbe, (byte) 0x4e, (byte) 0x6e, (byte) 0x17, (byte) 0x49, (byte) 0x8b,
            (byte) 0x24, (byte) 0x65, (byte) 0x62, (byte) 0xeb, (byte) 0x72, (byte) 0x27, (byte) 0x42, (byte) 0x47 }, "AES");

    private AESKEY() {
    }

    /** Key of the config file packed in the SDK archive (shared with the plugin side). */
    public static Key getKey2() {
        return KEY2;
    }
}
