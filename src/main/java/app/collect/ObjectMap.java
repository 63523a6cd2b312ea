/*
 * Package-private Map interface that adds one raw fetch(Object) lookup method.
 */
package app.collect;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Map;

interface ObjectMap<K, V> extends Map<K, V>, KMappedMarker {
    Object fetch(Object obj);
}
