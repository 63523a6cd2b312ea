package com.ixlevan;

import org.bouncycastle.math.raw.Bits;

/** Stand-in for Bouncy Castle's bit permutation step as the copied GcmCipher (com/ixlevan) calls it; hands on to the served Bits. */
public abstract class BitPermute {
    public static long swapStep(long x, long mask, int shift) {
        return Bits.bitPermuteStep(x, mask, shift);
    }
}
