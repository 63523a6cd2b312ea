/*
 * Keeps bitmaps in memory in a SizedLruCache weighed by bitmap size, so maxSize is a budget in
 * those size units rather than an entry count. Every entry that leaves the LRU, whether through
 * eviction, replacement, explicit removal or evictAll, is passed to the delegate DiskCache by
 * SizedLruCache. A bitmap larger than the whole budget bypasses the LRU and goes straight to the
 * delegate.
 */
package cache;

import android.graphics.Bitmap;

import java.util.Map;

public final class MemoryBitmapCache implements MemoryCache {

    /**
     * Static accessor that lets SizedLruCache reach the private delegate when an entry leaves the
     * LRU.
     */
    public static final DiskCache delegateOf(MemoryBitmapCache $this) {
        return $this.delegate;
    }

    private final DiskCache delegate;

    private final SizedLruCache lru;

    public MemoryBitmapCache(final int maxSize, DiskCache diskCache) {
        this.delegate = diskCache;
        // The delegate is assigned before the LRU is built, so it is already set by the time any
        // removal callback can reach it.
        lru = new SizedLruCache(maxSize, this);
    }

    @Override
    public void trimMemory(final int level) {
        // Level 40 or above empties the cache. Levels 10 to 19 halve it, e.g. 1000 in use is
        // trimmed to 500. Levels below 10 and 20 to 39 change nothing.
        if (level >= 40) {
            evictAll();
        } else if (10 <= level && level < 20) {
            lru.trimToSize(getSize() / 2);
        }
    }

    @Override
    public ImageCache.CacheValue get(final ImageCache.CacheKey cacheKey) {
        final CachedBitmap cachedBitmap = (CachedBitmap) lru.get(cacheKey);
        // The stored bitmap and map are returned in a new CacheValue; a miss returns null.
        return cachedBitmap != null ? new ImageCache.CacheValue(cachedBitmap.getBitmap(), cachedBitmap.getMap()) : null;
    }

    @Override
    public void put(final ImageCache.CacheKey cacheKey, final Bitmap bitmap, final Map map) {
        final int size = util.Bitmaps.sizeOf(bitmap);
        // For example, with maxSize 4000 a bitmap sized 8000 skips the LRU, because it could never
        // fit.
        if (size <= getMaxSize()) {
            // If the key already holds an entry, LruCache reports the replaced one through
            // entryRemoved, so that entry also reaches the delegate.
            lru.put(cacheKey, new MemoryBitmapCache.CachedBitmap(bitmap, map, size));
        } else {
            // Too large for this cache: drop any old entry and hand the bitmap to the delegate
            lru.remove(cacheKey);
            delegate.put(cacheKey, bitmap, map, size);
        }
    }

    public void evictAll() {
        lru.evictAll();
    }

    public int getMaxSize() {
        return lru.maxSize();
    }

    public int getSize() {
        return lru.size();
    }

    /**
     * Carries the size computed once at insertion, so the LRU's running total matches what it
     * added and removes for each entry.
     */
    static final class CachedBitmap {

        private final Bitmap bitmap;

        private final Map map;

        private final int size;

        public CachedBitmap(final Bitmap bitmap, final Map map, final int size) {
            this.bitmap = bitmap;
            this.map = map;
            this.size = size;
        }

        public final Bitmap getBitmap() {
            return this.bitmap;
        }

        public final Map getMap() {
            return this.map;
        }

        public final int getSize() {
            return this.size;
        }

    }

}
