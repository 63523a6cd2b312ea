package com.ixlevan;

import java.util.Arrays;

/**
 * Stand-in for Bouncy Castle's ASN1EncodableVector, as the copied ASN.1 structures (com/ixlevan) collect
 * the elements of a sequence.
 */
public final class ResponseData {
    public Asn1Wrapper[] elements;
    public int count;

    public ResponseData(int capacity) {
        this.elements = new Asn1Wrapper[Math.max(capacity, 1)];
    }

    public void add(Asn1Wrapper element) {
        if (element == null) {
            throw new NullPointerException("element cannot be null");
        }
        if (count == elements.length) {
            elements = Arrays.copyOf(elements, count * 2);
        }
        elements[count++] = element;
    }

    public Asn1Wrapper[] toArray() {
        return Arrays.copyOf(elements, count);
    }
}
