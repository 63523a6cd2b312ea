package com.ixlevan;

import org.bouncycastle.crypto.modes.gcm.GCMUtil;

/** Stand-in for Bouncy Castle's GCM helpers as the copied GcmCipher (com/ixlevan) calls them; hands on to the served GCMUtil. */
public abstract class GcmUtil {
    public static void multiply(long[] x, long[] y) {
        GCMUtil.multiply(x, y);
    }

    public static void xor(byte[] x, byte[] y) {
        GCMUtil.xor(x, y);
    }

    public static void xorAtOffset(int yOff, byte[] x, byte[] y) {
        GCMUtil.xor(x, y, yOff);
    }
}
