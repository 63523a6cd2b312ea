package com.ixlevan;

import org.bouncycastle.util.Arrays;

/**
 * Stand-in for Bouncy Castle's array helpers, under the name and member names the copied crypto code
 * (com/ixlevan) calls them by; each hands on to the served library's Arrays.
 */
public abstract class ByteUtils {
    public static byte[] copy(byte[] data) {
        return Arrays.clone(data);
    }

    public static byte[] copyOf(byte[] data) {
        return Arrays.clone(data);
    }

    public static byte[] clone(byte[] data) {
        return Arrays.clone(data);
    }

    public static int[] clone(int[] data) {
        return Arrays.clone(data);
    }

    public static byte[] copyOfRange(byte[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }

    public static byte[] copyRange(byte[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }

    public static byte[] concatenate(byte[][] arrays) {
        return Arrays.concatenate(arrays);
    }

    public static boolean constantTimeEquals(byte[] a, byte[] b) {
        return Arrays.constantTimeAreEqual(a, b);
    }

    public static int hash(byte[] data) {
        return Arrays.hashCode(data);
    }

    public static int hashCode(byte[] data) {
        return Arrays.hashCode(data);
    }

    /** The hash of the first len words of data. */
    public static int hash(int len, int[] data) {
        return Arrays.hashCode(data, 0, len);
    }

    /** The bytes of a bit string's encoding: the pad-bit count, then the data. */
    public static byte[] withPadBits(byte[] data, byte padBits) {
        return Arrays.prepend(data, padBits);
    }
}
