/*
 * Memory-cache implementation that keeps nothing itself: get always misses, and every put goes
 * straight to the disk cache together with the bitmap's computed size.
 */
package cache;

import android.graphics.Bitmap;

import java.util.Map;

public final class BitmapCacheForwarder implements MemoryCache {

    private final DiskCache delegate;

    public BitmapCacheForwarder(DiskCache delegate) {
        this.delegate = delegate;
    }

    @Override
    public void trimMemory(int level) {
        // Nothing is held here, so there is nothing to trim
    }

    @Override
    public ImageCache.CacheValue get(ImageCache.CacheKey cacheKey) {
        // Always a miss, because put never stores anything locally.
        return null;
    }

    @Override
    public void put(ImageCache.CacheKey cacheKey, Bitmap bitmap, Map map) {
        delegate.put(cacheKey, bitmap, map, util.Bitmaps.sizeOf(bitmap));
    }
}
