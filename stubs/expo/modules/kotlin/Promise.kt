/*
 * Stand-in for expo-modules-core's Promise (the Expo module runtime belongs to the React Native host,
 * which is not rebuilt here). A module settles it once; HostPromise is the one the stand-in host
 * hands to a function and gives back to the caller that plays the JavaScript's part.
 */
package expo.modules.kotlin

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

interface Promise {
    fun resolve(value: Any?)

    fun reject(code: String, message: String?, cause: Throwable?)
}

/**
 * The JavaScript side's view of a call: the first resolve or reject settles it (as in React Native,
 * a later one is ignored), and a resolved value is kept as JavaScript would get it (see [toJS]).
 */
class HostPromise : Promise {
    private val settled = CountDownLatch(1)

    @Volatile var isResolved = false
        private set
    @Volatile var isRejected = false
        private set
    @Volatile var value: Any? = null
        private set
    @Volatile var code: String? = null
        private set
    @Volatile var message: String? = null
        private set
    @Volatile var cause: Throwable? = null
        private set

    val isSettled: Boolean get() = settled.count == 0L

    @Synchronized
    override fun resolve(value: Any?) {
        if (isSettled) return
        this.value = toJS(value)
        isResolved = true
        settled.countDown()
    }

    @Synchronized
    override fun reject(code: String, message: String?, cause: Throwable?) {
        if (isSettled) return
        this.code = code
        this.message = message
        this.cause = cause
        isRejected = true
        settled.countDown()
    }

    /** Waits up to [millis] for the promise to settle; true once it has. */
    fun await(millis: Long): Boolean = settled.await(millis, TimeUnit.MILLISECONDS)

    override fun toString(): String = when {
        isResolved -> "resolved: $value"
        isRejected -> "rejected: $code: $message"
        else -> "pending"
    }
}
