package com.ixlevan;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECCurve;

/**
 * Stand-in for Bouncy Castle's curve over a prime field (y^2 = x^3 + ax + b mod p), as the copied
 * named-curve holders (com/ixlevan: CurveFactory, PrimeCurveSpec, ...) make it. Their p, a, b and order
 * are hidden behind the string table, and a prime curve shows no structure to find it by: unless a
 * caller gives the constants (strings.N), making the curve fails.
 */
public final class PrimeCurveParams extends ServedCurve {
    public PrimeCurveParams(BigInteger p, BigInteger a, BigInteger b, BigInteger order, BigInteger cofactor, boolean checked) {
        super(new ECCurve.Fp(known(p), known(a), known(b), order, cofactor, checked), null);
    }

    private static BigInteger known(BigInteger value) {
        if (value == null) {
            throw new IllegalArgumentException("the curve's constants are hidden");
        }
        return value;
    }
}
