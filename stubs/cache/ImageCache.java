package cache;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the image loader's memory cache interface (the loader is the host library and is not
 * rebuilt): keys with their extras, values with their bitmap, and the calls that TieredCache makes.
 */
public interface ImageCache {

    void trimMemory(int level);

    CacheValue get(CacheKey cacheKey);

    void put(CacheKey cacheKey, CacheValue cacheValue);

    final class CacheKey {
        private final String key;
        private final Map extras;

        public CacheKey(String key, Map extras) {
            this.key = key;
            this.extras = extras == null ? Collections.emptyMap() : extras;
        }

        public String getKey() {
            return key;
        }

        public Map getExtras() {
            return extras;
        }

        /**
         * A copy with the given key and extras; bit 1 of mask keeps the original key, bit 2 the
         * original extras.
         */
        public static CacheKey copy(CacheKey from, String key, Map extras, int mask, Object unused) {
            return new CacheKey((mask & 1) != 0 ? from.key : key, (mask & 2) != 0 ? from.extras : extras);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof CacheKey && key.equals(((CacheKey) other).key) && extras.equals(((CacheKey) other).extras);
        }

        @Override
        public int hashCode() {
            return 31 * key.hashCode() + extras.hashCode();
        }
    }

    final class CacheValue {
        private final Bitmap bitmap;
        private final Map extras;

        public CacheValue(Bitmap bitmap, Map extras) {
            this.bitmap = bitmap;
            this.extras = extras == null ? Collections.emptyMap() : extras;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Map getExtras() {
            return extras;
        }
    }
}
