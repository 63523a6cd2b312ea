package app.result

import androidx.lifecycle.Observer

class EventContentObserver(
    private val onEventUnhandledContent: (Any) -> Unit
) : Observer<Event<Any>>
{
    override fun onChanged(event: Event<Any>?)
    {
        // Null events are ignored; the callback runs only when getContentIfNotHandled returns
        // non-null.
        event?.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
