package com.ixlevan;

import org.bouncycastle.util.Pack;

/** Stand-in for Bouncy Castle's big-endian packing as the copied GcmCipher (com/ixlevan) calls it; hands on to the served Pack. */
public abstract class BigEndian {
    public static int readInt(int off, byte[] bs) {
        return Pack.bigEndianToInt(bs, off);
    }

    public static void writeLong(int off, long n, byte[] bs) {
        Pack.longToBigEndian(n, bs, off);
    }
}
