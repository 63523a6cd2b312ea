package com.ixlevan;

import org.bouncycastle.math.raw.Nat224;

/**
 * Stand-in for Bouncy Castle's 224-bit (seven-word) natural-number arithmetic, as the copied Field224Element
 * (com/ixlevan) calls it; hands on to the served Nat224.
 */
public abstract class Int224Math {
    public static int add(int[] x, int[] y, int[] z) {
        return Nat224.add(x, y, z);
    }

    public static int subtract(int[] x, int[] y, int[] z) {
        return Nat224.sub(x, y, z);
    }

    public static void multiply(int[] x, int[] y, int[] zz) {
        Nat224.mul(x, y, zz);
    }

    public static void square(int[] x, int[] zz) {
        Nat224.square(x, zz);
    }

    public static boolean greaterOrEqual(int[] x, int[] y) {
        return Nat224.gte(x, y);
    }

    public static boolean equal(int[] x, int[] y) {
        return Nat224.eq(x, y);
    }

    public static boolean isZero(int[] x) {
        return Nat224.isZero(x);
    }

    public static boolean isOne(int[] x) {
        return Nat224.isOne(x);
    }
}
