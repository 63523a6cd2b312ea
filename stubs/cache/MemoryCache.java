package cache;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * Stand-in for the image loader's strong memory tier: bitmaps kept by key, trimmed on memory
 * pressure.
 */
public interface MemoryCache {

    void trimMemory(int level);

    ImageCache.CacheValue get(ImageCache.CacheKey cacheKey);

    void put(ImageCache.CacheKey cacheKey, Bitmap bitmap, Map extras);
}
