package com.ixlevan;

import org.bouncycastle.crypto.modes.gcm.GCMUtil;

/**
 * Stand-in for Bouncy Castle's GCM multiplier, whose table and hash subkey the copied GcmCipher
 * (com/ixlevan) fills in itself. multiply(x) sets x to x times H in GF(2^128), handed on to the served
 * library's GCM arithmetic with the subkey that GcmCipher stored.
 */
public final class GhashMultiplier {
    public long[][] table;
    public byte[] subkey;

    public void multiply(byte[] x) {
        GCMUtil.multiply(x, subkey);
    }
}
