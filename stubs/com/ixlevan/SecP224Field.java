package com.ixlevan;

import java.math.BigInteger;
import org.bouncycastle.math.ec.custom.sec.SecP224K1Curve;
import org.bouncycastle.math.ec.custom.sec.SecP224K1Field;
import org.bouncycastle.math.raw.Nat;

/**
 * Stand-in for the Bouncy Castle field arithmetic that the copied Field224Element (com/ixlevan) calls: seven
 * words modulo 2^224 - 2^32 - 6803 (the constant the copy adds), the served SecP224K1Field's field.
 */
public abstract class SecP224Field {
    public static final int[] pWords = Nat.fromBigInteger(224, SecP224K1Curve.q);

    public static int[] fromBigInteger(BigInteger x) {
        return SecP224K1Field.fromBigInteger(x);
    }

    public static void add(int[] x, int[] y, int[] z) {
        SecP224K1Field.add(x, y, z);
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        SecP224K1Field.subtract(x, y, z);
    }

    /** z = x * y (the copy calls the product square). */
    public static void square(int[] x, int[] y, int[] z) {
        SecP224K1Field.multiply(x, y, z);
    }

    /** z = xx mod p, from a 14-word product. */
    public static void reduce(int[] xx, int[] z) {
        SecP224K1Field.reduce(xx, z);
    }

    /** z = x^(2^n) */
    public static void squareRepeated(int n, int[] x, int[] z) {
        SecP224K1Field.squareN(x, n, z);
    }
}
