/*
 * AbstractList base whose final size and remove(int) delegate to the abstract computeSize and
 * getElement that subclasses supply.
 */
package app.collect;

import kotlin.jvm.internal.markers.KMutableList;

import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList<T> extends AbstractList<T> implements List<T>, KMutableList {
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
