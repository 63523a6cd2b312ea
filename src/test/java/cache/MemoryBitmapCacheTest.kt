/*
 * Checks MemoryBitmapCache's size limit and trimming. It also checks that TieredCache still finds,
 * in its weak tier, a bitmap that the memory tier evicted.
 */
package cache

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoryBitmapCacheTest {
    private fun key(name: String) = ImageCache.CacheKey(name, emptyMap<Any, Any>())

    @Test
    fun keepsBitmapsUpToItsSizeAndHandsEvictedOnesToTheSecondTier() {
        val bitmaps = List(3) { Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888) }
        val size = util.Bitmaps.sizeOf(bitmaps[0])
        // Room for two bitmaps of this size, so the third put evicts the first.
        val memory = MemoryBitmapCache(2 * size, WeakDiskCache())
        val weak = WeakDiskCache()
        // The memory tier and the tiered cache share one weak cache, so evicted bitmaps land where
        // the tiered cache looks.
        val tiered = TieredCache(MemoryBitmapCache(2 * size, weak), weak)

        bitmaps.forEachIndexed { i, bitmap ->
            memory.put(key("k$i"), bitmap, emptyMap<Any, Any>())
            tiered.put(key("k$i"), ImageCache.CacheValue(bitmap, emptyMap<Any, Any>()))
        }

        assertEquals(2 * size, memory.size)
        assertNull(memory.get(key("k0")))
        assertSame(bitmaps[2], memory.get(key("k2"))!!.bitmap)
        // The oldest bitmap left the memory tier for the weak one, where the tiered cache still finds it.
        assertSame(bitmaps[0], tiered.get(key("k0"))!!.bitmap)

        // Trim level 15 leaves one bitmap, and level 40 then leaves none.
        memory.trimMemory(15)
        assertEquals(size, memory.size)
        memory.trimMemory(40)
        assertEquals(0, memory.size)
    }
}
