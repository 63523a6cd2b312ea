package com.ixlevan;

import org.bouncycastle.util.Pack;

/** Stand-in for Bouncy Castle's big-endian packing as the copied IntArrayMath (com/ixlevan) calls it; hands on to the served Pack. */
public abstract class BigEndianBytes {
    public static void writeInt(byte[] bs, int value, int off) {
        Pack.intToBigEndian(value, bs, off);
    }
}
