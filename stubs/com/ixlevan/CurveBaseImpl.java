package com.ixlevan;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.field.FiniteFields;

/**
 * Stand-in for Bouncy Castle's curve over a prime field (ECCurve.AbstractFp), the base of the copied
 * FixedWidthCurve and BinaryFieldCurve (com/ixlevan).
 */
public abstract class CurveBaseImpl extends DomainParameters {
    public CurveBaseImpl(BigInteger q) {
        super(FiniteFields.getPrimeField(q));
    }

    public abstract FieldElementBase randomFieldElement(SecureRandom random);
}
