package com.ixlevan;

/** Stand-in for Bouncy Castle's polynomial of a binary field: the exponents present, in ascending order. */
public final class BinaryPolynomial {
    public final int[] exponents;

    public BinaryPolynomial(int[] exponents) {
        this.exponents = exponents.clone();
    }
}
