package com.ixlevan;

import org.bouncycastle.math.raw.Nat192;

/**
 * Stand-in for Bouncy Castle's 192-bit (six-word) natural-number arithmetic, the half-size steps of the
 * copied 384-bit FieldArithmetic (com/ixlevan); each hands on to the served Nat192 with the offsets the
 * copy uses.
 */
public abstract class BigNumberOps {
    /** zz = x^2, from the low six words of x. */
    public static void squareWords(int[] x, int[] zz) {
        Nat192.square(x, zz);
    }

    /** zz = x * y, from the low six words of each. */
    public static void multiplyWords(int[] x, int[] y, int[] zz) {
        Nat192.mul(x, y, zz);
    }

    /** Adds words 6..11 and 12..17 of zz to each other (both end up holding the sum); returns the carry. */
    public static int doubleWords(int[] u, int[] v) {
        return Nat192.addToEachOther(u, 6, v, 12);
    }

    /** Adds six words of x (from xOff) and carryIn into z (from zOff); returns the carry. */
    public static int reduceWords(int xOff, int zOff, int carryIn, int[] x, int[] z) {
        return Nat192.addTo(x, xOff, z, zOff, carryIn);
    }

    /** d = |high six words of x - low six words of y|; true where the high half is the larger. */
    public static boolean squareHalf(int[] x, int[] y, int[] d) {
        return Nat192.diff(x, 6, y, 0, d, 0);
    }

    /** Copies the words of x into z from zOff. */
    public static void copy(long[] x, long[] z, int zOff) {
        System.arraycopy(x, 0, z, zOff, x.length);
    }

    /** Copies the words of x into z from zOff. */
    public static void copy(int[] x, int[] z, int zOff) {
        System.arraycopy(x, 0, z, zOff, x.length);
    }
}
