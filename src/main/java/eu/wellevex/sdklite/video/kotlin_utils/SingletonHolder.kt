/*
 * Lazily builds a single instance from the first call's argument and caches it, so arguments on
 * later calls are ignored.
 */
package eu.wellevex.sdklite.video.kotlin_utils

open class SingletonHolder<T, A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        // The instance is read again under the lock, so two callers racing past the first check
        // build it only once.
        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // The creator is dropped after use so that whatever it captured can be collected.
                creator = null
                created
            }
        }
    }

}
