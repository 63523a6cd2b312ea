/*
 * Two-level image cache: lookups try the memory cache first and fall back to the disk cache, while
 * writes go only to the memory cache. Memory-trim levels are passed to both levels, memory first.
 */
package cache;

public final class TieredCache implements ImageCache {

    private final MemoryCache primary;

    private final DiskCache secondary;

    public TieredCache(MemoryCache primary, DiskCache secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void trimMemory(int level) {
        this.primary.trimMemory(level);
        this.secondary.trimMemory(level);
    }

    @Override
    public ImageCache.CacheValue get(final ImageCache.CacheKey cacheKey) {
        // The primary cache is checked first
        ImageCache.CacheValue cacheValue = primary.get(cacheKey);
        if (cacheValue != null) {
            return cacheValue;
        }
        // Disk lookup happens only on a memory miss; a disk hit is returned as is and not copied
        // back into memory.
        return secondary.get(cacheKey);
    }

    @Override
    public void put(final ImageCache.CacheKey cacheKey, final ImageCache.CacheValue cacheValue) {
        // Writes to the primary cache only; the secondary receives entries only when the primary
        // forwards them, as MemoryBitmapCache does on removal or for oversized bitmaps. The key is
        // rebuilt through CacheKey.copy with the extras passed through util.Maps.copyOf.
        primary.put(ImageCache.CacheKey.copy(cacheKey, null, util.Maps.copyOf(cacheKey.getExtras()), 1, null), cacheValue.getBitmap(), util.Maps.copyOf(cacheValue.getExtras()));
    }

}
