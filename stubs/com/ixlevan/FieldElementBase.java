package com.ixlevan;

import java.math.BigInteger;

/**
 * Stand-in for Bouncy Castle's ECFieldElement, the base of the copied field elements and the type the
 * copied curve and point arithmetic (com/ixlevan) computes with. Each element is immutable: every
 * operation gives a new one.
 */
public abstract class FieldElementBase {
    public abstract BigInteger toBigInteger();

    public abstract int getFieldSize();

    public abstract FieldElementBase add(FieldElementBase b);

    public abstract FieldElementBase addOne();

    public abstract FieldElementBase subtract(FieldElementBase b);

    public abstract FieldElementBase multiply(FieldElementBase b);

    public abstract FieldElementBase divide(FieldElementBase b);

    public abstract FieldElementBase negate();

    public abstract FieldElementBase square();

    public abstract FieldElementBase invert();

    /** A square root, or null where there is none. */
    public abstract FieldElementBase sqrt();

    /** this^2 + b * x */
    public FieldElementBase squarePlusProduct(FieldElementBase b, FieldElementBase x) {
        return square().add(b.multiply(x));
    }

    /** this * b + x * y */
    public FieldElementBase multiplyPlusProduct(FieldElementBase b, FieldElementBase x, FieldElementBase y) {
        return multiply(b).add(x.multiply(y));
    }

    public boolean isZero() {
        return toBigInteger().signum() == 0;
    }

    public boolean isOne() {
        return toBigInteger().equals(BigInteger.ONE);
    }

    public boolean testBitZero() {
        return toBigInteger().testBit(0);
    }

    @Override
    public String toString() {
        return toBigInteger().toString(16);
    }
}
