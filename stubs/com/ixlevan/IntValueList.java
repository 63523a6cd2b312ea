package com.ixlevan;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for protobuf-lite's list of ints (a packed repeated enum or int field), under the name the
 * copied messages AttributeSet2 and AttributeSetMessage (com/ixlevan) declare their field with.
 */
public final class IntValueList extends AbstractList2 {
    public static final IntValueList EMPTY = new IntValueList(new ArrayList(), false);

    public final List values;

    public IntValueList(List values, boolean isMutable) {
        super(isMutable);
        this.values = values;
    }

    @Override
    public Object get(int index) {
        return values.get(index);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public void add(int index, Object value) {
        ensureIsMutable();
        values.add(index, (Integer) value);
        modCount++;
    }

    @Override
    public MutableList mutableCopyWithCapacity(int capacity) {
        List copy = new ArrayList(Math.max(capacity, values.size()));
        copy.addAll(values);
        return new IntValueList(copy, true);
    }
}
