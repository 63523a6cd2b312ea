package com.ixlevan;

import java.math.BigInteger;

/**
 * Stand-in for Bouncy Castle's X9.62 domain parameters as the copied named-curve holders (com/ixlevan)
 * make them: curve, base point, order, cofactor, seed. A base point or seed hidden behind the string
 * table (null here) is the served library's own for a curve found by its structure.
 */
public final class KeyPairHolder {
    public final DomainParameters curve;
    public final PointRef generator;
    public final BigInteger order;
    public final BigInteger cofactor;
    public final byte[] seed;

    public KeyPairHolder(DomainParameters curve, PointRef generator, BigInteger order, BigInteger cofactor, byte[] seed) {
        this.curve = curve;
        this.generator = generator != null ? generator
                : curve.known != null ? new PointRef(curve, curve.known.getG()) : null;
        this.order = order;
        this.cofactor = cofactor;
        this.seed = seed != null ? seed : curve.known != null ? curve.known.getSeed() : null;
    }
}
