package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's Pack (integers to and from bytes), as the copied crypto code (com/ixlevan:
 * GcmCipher, IntArrayMath, the field elements and curves, the address classes, the key converters) calls
 * it; each hands on to the served Pack.
 */
public abstract class Pack {
    /** The big-endian int at off. */
    public static int readInt(int off, byte[] bs) {
        return org.bouncycastle.util.Pack.bigEndianToInt(bs, off);
    }

    /** Writes n big-endian at off. */
    public static void writeInt(byte[] bs, int n, int off) {
        org.bouncycastle.util.Pack.intToBigEndian(n, bs, off);
    }

    /** Writes n big-endian at off. */
    public static void writeLong(int off, long n, byte[] bs) {
        org.bouncycastle.util.Pack.longToBigEndian(n, bs, off);
    }

    /** Reads count little-endian ints from the start of bs into ns. */
    public static void bytesToInts(byte[] bs, int[] ns, int count) {
        org.bouncycastle.util.Pack.littleEndianToInt(bs, 0, ns, 0, count);
    }
}
