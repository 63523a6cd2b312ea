package com.ixlevan;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT131FieldElement;

/**
 * Stand-in for the Bouncy Castle element of GF(2^131) that the copied Sect131Curve and its lookup
 * table LookupTable3 (com/ixlevan) makes, in three 64-bit words, least significant first; handed on
 * to the served SecT131FieldElement.
 */
public final class BinaryFieldElement extends ServedFieldElement {
    public final long[] limbs;

    public BinaryFieldElement(BigInteger value) {
        this(new SecT131FieldElement(value));
    }

    public BinaryFieldElement(long[] words) {
        this(fromWords(words));
    }

    private BinaryFieldElement(ECFieldElement served) {
        super(served);
        this.limbs = org.bouncycastle.math.raw.Nat.fromBigInteger64(131, served.toBigInteger());
    }

    @Override
    protected FieldElementBase wrap(ECFieldElement element) {
        return new BinaryFieldElement(element);
    }
}
