/*
 * AbstractSet base whose final size() forwards to the abstract computeSize, while subclasses
 * supply the iterator and the count.
 */
package app.collect;

import kotlin.jvm.internal.markers.KMutableSet;

import java.util.AbstractSet;
import java.util.Set;

public abstract class UniqueSet<E> extends AbstractSet<E> implements Set<E>, KMutableSet {
    protected UniqueSet() {
    }

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
