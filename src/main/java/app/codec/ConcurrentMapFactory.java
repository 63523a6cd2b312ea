/*
 * Builds a raw-typed ConcurrentHashMap with the caller's initial capacity.
 */
package app.codec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentMapFactory {
    public static final Map newConcurrentMap(int capacity) {
        return new ConcurrentHashMap(capacity);
    }
}
