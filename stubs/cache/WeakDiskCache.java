package cache;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the image loader's weak tier: it keeps what it is given only as long as something
 * else still holds the bitmap, and forgets everything when memory runs low.
 */
public final class WeakDiskCache implements DiskCache {

    private final Map<ImageCache.CacheKey, Entry> entries = new HashMap<>();

    @Override
    public synchronized void trimMemory(int level) {
        if (level >= 10) {
            entries.clear();
        }
    }

    @Override
    public synchronized ImageCache.CacheValue get(ImageCache.CacheKey cacheKey) {
        Entry entry = entries.get(cacheKey);
        Bitmap bitmap = entry == null ? null : entry.bitmap.get();
        return bitmap == null ? null : new ImageCache.CacheValue(bitmap, entry.extras);
    }

    @Override
    public synchronized void put(ImageCache.CacheKey cacheKey, Bitmap bitmap, Map extras, int size) {
        entries.put(cacheKey, new Entry(new WeakReference<>(bitmap), extras));
    }

    private static final class Entry {
        final WeakReference<Bitmap> bitmap;
        final Map extras;

        Entry(WeakReference<Bitmap> bitmap, Map extras) {
            this.bitmap = bitmap;
            this.extras = extras;
        }
    }
}
