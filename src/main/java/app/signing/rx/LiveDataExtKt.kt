/*
 * Lets a LifecycleOwner observe LiveData under its own lifecycle, either passing each value to a
 * callback or, for event streams, running a no-argument callback through an EventContentObserver.
 */
package app.signing.rx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.result.Event
import app.result.EventContentObserver

fun LifecycleOwner.observeUnit(liveData: LiveData<*>, body: () -> Unit) {
    val observer = EventContentObserver<Any> { body() }
    @Suppress("UNCHECKED_CAST") (liveData as LiveData<Event<Any>?>).observe(this, observer)
}

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, body: (T) -> Unit) {
    val observer = Observer<T> { body.invoke(it) }
    liveData.observe(this, observer)
}
