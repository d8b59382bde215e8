/*
 * Stand-in for a class of a third-party library that no package registry serves; the encoding is
 * done by the JDK.
 */
package com.huawei.tools;

/** Base64 encoding. */
public class Base64 {

    /** The standard Base64 encoding of data, as ASCII bytes. */
    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
