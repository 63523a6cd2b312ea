/*
 * Adapts androidx LruCache's Object-typed callbacks to typed helpers for CacheKey and
 * CachedBitmap. Each entry weighs as much as its stored bitmap size, so the limit passed to the
 * constructor is a total size rather than an entry count. Each removal forwards the old value to
 * the owning MemoryBitmapCache's delegate.
 */
package cache;

import androidx.collection.LruCache;

public final class SizedLruCache extends LruCache {

    final MemoryBitmapCache memoryCache;

    SizedLruCache(int maxSize, MemoryBitmapCache memoryCache) {
        super(maxSize);
        this.memoryCache = memoryCache;
    }

    // Removed entries are passed on to the delegate cache
    protected void onEntryRemoved(boolean evicted, ImageCache.CacheKey key, MemoryBitmapCache.CachedBitmap oldValue, MemoryBitmapCache.CachedBitmap newValue) {
        // Runs for evictions, removals, replacements and evictAll alike; the evicted flag and the
        // new value are ignored, so the delegate receives every entry that leaves.
        MemoryBitmapCache.delegateOf(memoryCache).put(key, oldValue.getBitmap(), oldValue.getMap(), oldValue.getSize());
    }

    protected int weigh(ImageCache.CacheKey imageEntity, MemoryBitmapCache.CachedBitmap cachedBitmap) {
        // Returns the stored size instead of measuring the bitmap again, so the weight cannot
        // change while the entry sits in the cache.
        return cachedBitmap.getSize();
    }

    @Override
    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        onEntryRemoved(evicted, (ImageCache.CacheKey) key, (MemoryBitmapCache.CachedBitmap) oldValue, (MemoryBitmapCache.CachedBitmap) newValue);
    }

    @Override
    public int sizeOf(Object key, Object value) {
        return weigh((ImageCache.CacheKey) key, (MemoryBitmapCache.CachedBitmap) value);
    }

}
