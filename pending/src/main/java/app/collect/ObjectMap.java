package app.collect;

import app.markers.ReadOnlyMarker;

import java.util.Map;

/**
 * A Map carrying ReadOnlyMarker, with an extra fetch taking an untyped key.
 */
interface ObjectMap<K, V> extends Map<K, V>, ReadOnlyMarker {
    Object fetch(Object obj);
}
