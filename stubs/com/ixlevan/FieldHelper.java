package com.ixlevan;

import org.bouncycastle.math.raw.Nat128;

/**
 * Stand-in for Bouncy Castle's 128-bit (four-word) natural-number arithmetic, as the copied P256FieldElement
 * (com/ixlevan) calls it; hands on to the served Nat128.
 */
public abstract class FieldHelper {
    public static int subtract(int[] x, int[] y, int[] z) {
        return Nat128.sub(x, y, z);
    }

    public static void multiply(int[] x, int[] y, int[] zz) {
        Nat128.mul(x, y, zz);
    }

    public static void square(int[] x, int[] zz) {
        Nat128.square(x, zz);
    }

    public static boolean greaterOrEqual(int[] x, int[] y) {
        return Nat128.gte(x, y);
    }

    public static boolean isZero(int[] x) {
        return Nat128.isZero(x);
    }

    public static boolean isOne(int[] x) {
        return Nat128.isOne(x);
    }
}
