/*
 * AbstractMap base whose entrySet, keySet, values and size are final and each forward to a
 * matching abstract compute method. Subclasses supply the views and the count, and the inherited
 * AbstractMap operations work from those results.
 */
package app.collect;

import kotlin.jvm.internal.markers.KMutableMap;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class KeyValueMap<K, V> extends AbstractMap<K, V> implements Map<K, V>, KMutableMap {
    protected KeyValueMap() {
    }

    public abstract Set<Map.Entry<K, V>> computeEntrySet();

    public abstract Set<K> computeKeySet();

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        return computeEntrySet();
    }

    public abstract int computeSize();

    /**
     * Returns a raw Collection, which values() hands out as Collection<V> without any element
     * check.
     */
    public abstract Collection computeValues();

    @Override
    public final Set<K> keySet() {
        return computeKeySet();
    }

    @Override
    public final int size() {
        return computeSize();
    }

    @Override
    public final Collection<V> values() {
        return computeValues();
    }
}
