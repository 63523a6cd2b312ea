/*
 * Checks the one-shot event types. A SingleLiveEvent delivers each value to just one observer,
 * even once a second observer subscribes. A ProcessEvent hands its value or its error to handle
 * the first time only, and then reports itself handled.
 */
package app.result

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.belrilix.core_sdk.utils.ProcessEvent
import io.belrilix.core_sdk.utils.failure
import io.belrilix.core_sdk.utils.handle
import io.belrilix.core_sdk.utils.success
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    /**
     * Already resumed, so each observer is active as soon as it is added.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun singleLiveEventDeliversEachValueOnceEvenToALaterObserver() {
        val event = SingleLiveEvent<String>()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()

        event.observe(Owner()) { first += it }
        event.value = "next"
        event.observe(Owner()) { second += it }
        event.value = "done"
        shadowOf(Looper.getMainLooper()).idle()

        // Across both observers each value is counted once. The later observer does not get "next"
        // again, and "done" appears once although two observers are registered.
        assertEquals(listOf("next", "done"), first + second)
    }

    @Test
    fun processEventHandsOutItsSuccessOrErrorOnce() {
        val values = mutableListOf<String>()
        val errors = mutableListOf<Throwable>()
        val ok: ProcessEvent<String> = success("token")
        val error = IllegalStateException("refused")
        val failed: ProcessEvent<String> = failure(error)

        ok.handle(onSuccess = { values += it }, onError = { errors += it })
        // A second handle on the same event adds nothing, so values keeps the single "token".
        ok.handle(onSuccess = { values += it }, onError = { errors += it })
        failed.handle(onSuccess = { values += it }, onError = { errors += it })

        assertEquals(listOf("token"), values)
        // The same exception object, not a copy, reaches onError.
        assertSame(error, errors.single())
        assertEquals(true, ok.hasBeenHandled && failed.hasBeenHandled)
    }
}
