/*
 * Holds two byte arrays in final fields, keeping the references passed in.
 */
package com.ixlevan;

public final class KeyBytesPair {
    public final byte[] first;
    public final byte[] second;

    public KeyBytesPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
