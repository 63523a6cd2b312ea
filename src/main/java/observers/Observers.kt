package observers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.signing.rx.observeUnit

/** Hands each value that [liveData] holds to [body] while [owner] is active; null is skipped. */
fun <T : Any> observe(owner: LifecycleOwner, liveData: LiveData<out T?>, body: (T) -> Unit) =
    liveData.observe(owner) { value -> value?.let(body) }

/** Runs [body] once for each event that [liveData] gets. */
fun observeUnit(owner: LifecycleOwner, liveData: LiveData<*>, body: () -> Unit) = owner.observeUnit(liveData, body)
