/*
 * Domain parameters that pass curve, generator, order, cofactor and seed straight to the parent
 * constructor.
 */
package com.ixlevan;

import java.math.BigInteger;

public final class CurveParams extends DomainParams {
    public CurveParams(String name, DomainParameters domainParams, CurvePoint generator, BigInteger order, BigInteger cofactor, byte[] seed) {
        super(domainParams, generator, order, cofactor, seed);
    }
}
