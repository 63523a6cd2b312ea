package com.ixlevan;

import java.util.AbstractList;

/**
 * Stand-in for protobuf-lite's abstract protobuf list, the base of the copied ObjectArrayList
 * (com/ixlevan): a list that refuses changes once it is not mutable.
 */
public abstract class AbstractList2 extends AbstractList implements MutableList {
    public boolean isMutable;

    public AbstractList2(boolean isMutable) {
        this.isMutable = isMutable;
    }

    public final void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean isModifiable() {
        return isMutable;
    }
}
