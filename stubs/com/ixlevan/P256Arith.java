package com.ixlevan;

import java.math.BigInteger;
import org.bouncycastle.math.ec.custom.sec.SecP128R1Curve;
import org.bouncycastle.math.ec.custom.sec.SecP128R1Field;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat128;

/**
 * Stand-in for the Bouncy Castle field arithmetic that the copied P256FieldElement (com/ixlevan) calls: four
 * words (the served library's one four-word prime field, that of SecP128R1Field, to which it hands on).
 */
public abstract class P256Arith {
    public static final int[] P = Nat.fromBigInteger(128, SecP128R1Curve.q);

    public static int[] fromBigInteger(BigInteger x) {
        return SecP128R1Field.fromBigInteger(x);
    }

    public static void add(int[] x, int[] y, int[] z) {
        SecP128R1Field.add(x, y, z);
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        SecP128R1Field.subtract(x, y, z);
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        SecP128R1Field.multiply(x, y, z);
    }

    /** z = xx mod p, from an eight-word product. */
    public static void reduce(int[] xx, int[] z) {
        SecP128R1Field.reduce(xx, z);
    }

    /** z = x^(2^n) */
    public static void squareN(int n, int[] x, int[] z) {
        SecP128R1Field.squareN(x, n, z);
    }

    /** z = z - p, for a z from p up to 2^128 + p. */
    public static void subtractModulus(int[] z) {
        Nat128.sub(z, P, z);
    }
}
