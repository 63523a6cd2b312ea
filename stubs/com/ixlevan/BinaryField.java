package com.ixlevan;

import java.math.BigInteger;
import org.bouncycastle.math.field.FiniteField;

/**
 * Stand-in for Bouncy Castle's binary extension field, as the copied EcCurveConverter (com/ixlevan) reads a
 * curve's field: characteristic 2, dimension m, and the reduction polynomial's exponents.
 */
public final class BinaryField implements FiniteField {
    public final BinaryPolynomial polynomial;

    public BinaryField(int[] exponents) {
        this.polynomial = new BinaryPolynomial(exponents);
    }

    @Override
    public BigInteger getCharacteristic() {
        return BigInteger.TWO;
    }

    @Override
    public int getDimension() {
        return polynomial.exponents[polynomial.exponents.length - 1];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BinaryField
                && java.util.Arrays.equals(polynomial.exponents, ((BinaryField) other).polynomial.exponents);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(polynomial.exponents);
    }
}
