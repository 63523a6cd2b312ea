package com.ixlevan;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Stand-in for the Bouncy Castle enumeration of a sequence's elements, as the copied OctetStringHolder
 * (com/ixlevan) gives it.
 */
public final class LazyObjectEnumeration implements Enumeration {
    public final Asn1Sequence sequence;
    public int index;

    public LazyObjectEnumeration(Asn1Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public boolean hasMoreElements() {
        return index < sequence.size();
    }

    @Override
    public Object nextElement() {
        if (index >= sequence.size()) {
            throw new NoSuchElementException();
        }
        return sequence.getObjectAt(index++);
    }
}
