package com.ixlevan;

import java.math.BigInteger;

/**
 * Stand-in for Bouncy Castle's EC domain parameters, the base of the copied CurveParams (com/ixlevan) and
 * what EcCurveConverter makes of a Java parameter spec: the curve, its base point, order, cofactor and seed.
 */
public class DomainParams {
    public final DomainParameters curve;
    public final CurvePoint generator;
    public final BigInteger order;
    public final BigInteger cofactor;
    public final byte[] seed;

    public DomainParams(DomainParameters curve, CurvePoint generator, BigInteger order, BigInteger cofactor, byte[] seed) {
        this.curve = curve;
        this.generator = generator.normalize();
        this.order = order;
        this.cofactor = cofactor;
        this.seed = seed;
    }
}
