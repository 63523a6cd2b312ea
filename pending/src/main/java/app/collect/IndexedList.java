package app.collect;

import app.markers.MutableListMarker;

import java.util.AbstractList;
import java.util.List;

/**
 * size() is final and calls computeSize on every call. remove(index) returns getElement(index).
 */
public abstract class IndexedList<T> extends AbstractList<T> implements List<T>, MutableListMarker {
    protected IndexedList() {
    }

    public abstract int computeSize();

    public abstract T getElement(int index);

    @Override
    public final T remove(int index) {
        return getElement(index);
    }

    @Override
    public final int size() {
        return computeSize();
    }
}
