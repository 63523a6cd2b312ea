/*
 * EC parameter spec that also records a curve name.
 */
package com.ixlevan;

import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public final class NamedCurveSpec
        extends ECParameterSpec
{
    public final String curveName;

    public NamedCurveSpec(
            String name,
            EllipticCurve curve,
            ECPoint generator,
            BigInteger order,
            BigInteger cofactor)
    {
        // The cofactor is narrowed with intValue, which keeps only the low 32 bits of a larger
        // value.
        super(curve, generator, order, cofactor.intValue());

        this.curveName = name;
    }
}
