/*
 * AbstractCollection base that makes size final and forwards it to the abstract computeSize,
 * leaving iteration to subclasses.
 */
package app.collect;

import kotlin.jvm.internal.markers.KMutableCollection;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class SizedCollection<E> extends AbstractCollection<E> implements Collection<E>, KMutableCollection {
    protected SizedCollection() {
    }

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
