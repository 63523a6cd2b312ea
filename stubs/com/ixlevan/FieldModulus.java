package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle 521-bit field's modulus in words, as the copied FixedWidthCurve
 * (com/ixlevan) draws below it.
 */
public abstract class FieldModulus {
    public static final int[] P = org.bouncycastle.math.raw.Nat.fromBigInteger(521, FieldElementImpl.Q);
}
