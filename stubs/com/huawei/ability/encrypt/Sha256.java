/*
 * Stand-in for a class of a third-party library that no package registry serves; the digest is
 * done by the JDK.
 */
package com.huawei.ability.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** SHA-256 digests. */
public class Sha256 {

    /** The SHA-256 digest of data. */
    public byte[] digestByOriginal(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
