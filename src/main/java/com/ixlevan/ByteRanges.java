package com.ixlevan;

import java.util.Arrays;

/**
 * Copies of a part of an array, from (inclusive) to (exclusive).
 */
public final class ByteRanges {
    private ByteRanges() {
    }

    public static byte[] slice(byte[] bytes, int from, int to) {
        return Arrays.copyOfRange(bytes, from, to);
    }

    public static byte[] copyRange(byte[] bytes, int from, int to) {
        return slice(bytes, from, to);
    }
}
