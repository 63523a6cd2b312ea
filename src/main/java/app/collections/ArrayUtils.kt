/*
 * Shares empty arrays, searches sorted int and long arrays, and rounds allocation sizes up to
 * preset buckets; Bootstrap.init() runs once, when the object is first used.
 */
package app.collections

import com.ixlevan.StartupHook as Bootstrap

object ArrayUtils {
    init {
        Bootstrap.init()
    }

    @kotlin.jvm.JvmField
    val EMPTY_INTS: IntArray = IntArray(0)

    @kotlin.jvm.JvmField
    val EMPTY_LONGS: LongArray = LongArray(0)

    @kotlin.jvm.JvmField
    val EMPTY_OBJECTS: Array<kotlin.Any?> = arrayOfNulls<Any>(0)

    @JvmStatic
    fun areEqual(a: kotlin.Any?, b: kotlin.Any?): kotlin.Boolean {
        return a == b
    }

    /**
     * Searches only the first size elements, which must be ascending; a miss returns the
     * complement of the insertion point, so looking for 4 in [1, 3, 5] returns -3.
     */
    @JvmStatic
    fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
        var lo: Int = 0
        var hi: Int = size - 1
        while (lo <= hi) {
            // The unsigned shift halves the sum without the result going negative when lo + hi
            // overflows.
            val mid: Int = (lo + hi).ushr(1)
            val midVal: Int = array.get(mid)

            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else return mid
        }
        return lo.inv()
    }

    @JvmStatic
    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var lo: Int = 0
        var hi: Int = size - 1
        while (lo <= hi) {
            val mid: Int = (lo + hi).ushr(1)
            val midVal: Long = array.get(mid)

            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else return mid
        }
        return lo.inv()
    }

    @JvmStatic
    fun idealByteArraySize(need: Int): Int {
        // Picks the first 2^i - 12 that fits, with i starting at 4; a need of 10 gives 20, because
        // 4 is too small.
        for (i in 4..31) if (need <= (1 shl i) - 12)
            return (1 shl i) - 12
        return need
    }

    @JvmStatic
    fun idealIntArraySize(need: Int): Int {
        return idealByteArraySize(need * 4) / 4
    }

    @JvmStatic
    fun idealLongArraySize(need: Int): Int {
        return idealByteArraySize(need * 8) / 8
    }
}
