/*
 * Stand-in for the third-party Tantalum library (org.tantalum), which no package registry serves.
 */
package org.tantalum.util;

/** Holds the bytes of a response body. */
public class LOR {
    private final byte[] bytes;

    public LOR(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The held bytes. */
    public byte[] getBytes() {
        return bytes;
    }
}
