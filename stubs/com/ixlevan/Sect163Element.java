package com.ixlevan;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT163FieldElement;

/**
 * Stand-in for the Bouncy Castle element of GF(2^163) that the copied Sect163Curve and its lookup
 * table (com/ixlevan) makes, in three 64-bit words, least significant first; handed on to the
 * served SecT163FieldElement.
 */
public final class Sect163Element extends ServedFieldElement {
    public final long[] words;

    public Sect163Element(BigInteger value) {
        this(new SecT163FieldElement(value));
    }

    public Sect163Element(long[] words) {
        this(fromWords(words));
    }

    private Sect163Element(ECFieldElement served) {
        super(served);
        this.words = org.bouncycastle.math.raw.Nat.fromBigInteger64(163, served.toBigInteger());
    }

    @Override
    protected FieldElementBase wrap(ECFieldElement element) {
        return new Sect163Element(element);
    }
}
