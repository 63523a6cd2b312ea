package com.ixlevan;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT571FieldElement;

/**
 * Stand-in for the Bouncy Castle element of GF(2^571) that the copied PointTable (com/ixlevan)
 * makes, in nine 64-bit words, least significant first; handed on to the served
 * SecT571FieldElement.
 */
public final class FieldValue extends ServedFieldElement {
    public FieldValue(BigInteger value) {
        this(new SecT571FieldElement(value));
    }

    public FieldValue(long[] words) {
        this(fromWords(words));
    }

    private FieldValue(ECFieldElement served) {
        super(served);
    }

    @Override
    protected FieldElementBase wrap(ECFieldElement element) {
        return new FieldValue(element);
    }
}
