package com.ixlevan;

import org.bouncycastle.math.raw.Mod;

/**
 * Stand-in for Bouncy Castle's modular inverse, as the copied field elements (com/ixlevan) call it; hands on
 * to the served Mod.
 */
public abstract class NatHelper {
    /** z = x^-1 mod p (p odd); 0 where x has no inverse. */
    public static int modInverse(int[] p, int[] x, int[] z) {
        return Mod.modOddInverse(p, x, z);
    }
}
