/*
 * Holds a token's bytes in a serializable wrapper; the constructor keeps the given array itself,
 * not a copy.
 */
package com.ixlevan;

import java.io.Serializable;

/**
 * A token's raw bytes.
 */
public final class RawData implements Serializable {
    public final byte[] bytes;

    public RawData(byte[] bytes) {
        this.bytes = bytes;
    }
}
