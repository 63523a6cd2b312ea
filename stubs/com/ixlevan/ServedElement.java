package com.ixlevan;

import org.bouncycastle.math.ec.ECFieldElement;

/**
 * An element of a curve of the served library (ServedCurve), for the copied curve code (com/ixlevan) to
 * compute with.
 */
public final class ServedElement extends ServedFieldElement {
    public ServedElement(ECFieldElement served) {
        super(served);
    }

    @Override
    protected FieldElementBase wrap(ECFieldElement element) {
        return new ServedElement(element);
    }
}
