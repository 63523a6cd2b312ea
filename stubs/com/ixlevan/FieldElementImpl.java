package com.ixlevan;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP521R1FieldElement;

/**
 * Stand-in for the Bouncy Castle element that the copied FixedWidthCurve (com/ixlevan) makes: 17 32-bit
 * words, the top one of 9 bits (a 521-bit prime field, the one such field the served library has),
 * least significant first; handed on to the served SecP521R1FieldElement. (The copied CombTable names
 * it too, for a 256-bit curve that no file holds; see Curve256.)
 */
public final class FieldElementImpl extends ServedFieldElement {
    public static final BigInteger Q = SecP521R1FieldElement.Q;

    public final int[] values;

    public FieldElementImpl(BigInteger value) {
        this(new SecP521R1FieldElement(value));
    }

    public FieldElementImpl(int[] words) {
        this(fromWords(words));
    }

    private FieldElementImpl(ECFieldElement served) {
        super(served);
        this.values = org.bouncycastle.math.raw.Nat.fromBigInteger(521, served.toBigInteger());
    }

    @Override
    protected FieldElementBase wrap(ECFieldElement element) {
        return new FieldElementImpl(element);
    }
}
