package cache;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * Stand-in for the image loader's second tier, which receives what the memory tier lets go.
 */
public interface DiskCache {

    void trimMemory(int level);

    ImageCache.CacheValue get(ImageCache.CacheKey cacheKey);

    void put(ImageCache.CacheKey cacheKey, Bitmap bitmap, Map extras, int size);
}
