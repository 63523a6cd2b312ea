/*
 * A MutableLiveData that hands each set value out at most once: setValue raises a pending flag,
 * and each wrapped observer forwards only if it clears that flag itself, so with several observers
 * just the first one to run receives the value.
 */
package app.result

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>()
{
    companion object
    {
        private const val TAG = "SingleLiveEvent"
    }

    private val hasPendingValue = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>)
    {
        if (hasObservers())
        {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Forward a value only once, to whichever observer consumes the pending flag first
        super.observe(owner, Observer { value ->
            if (hasPendingValue.compareAndSet(true, false))
            {
                observer.onChanged(value)
            }
        })
    }

    override fun setValue(value: T?)
    {
        // Raised before super.setValue so the flag is already true when observers are dispatched.
        hasPendingValue.set(true)
        super.setValue(value)
    }
}
