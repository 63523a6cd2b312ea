package com.ixlevan;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT283FieldElement;

/**
 * Stand-in for the Bouncy Castle element of GF(2^283) that the copied LookupTable5 (com/ixlevan)
 * makes, in five 64-bit words, least significant first; handed on to the served
 * SecT283FieldElement.
 */
public final class FieldElement5 extends ServedFieldElement {
    public FieldElement5(BigInteger value) {
        this(new SecT283FieldElement(value));
    }

    public FieldElement5(long[] words) {
        this(fromWords(words));
    }

    private FieldElement5(ECFieldElement served) {
        super(served);
    }

    @Override
    protected FieldElementBase wrap(ECFieldElement element) {
        return new FieldElement5(element);
    }
}
