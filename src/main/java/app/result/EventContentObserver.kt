/*
 * Turns a callback into a LiveData observer that gets each event's content only while unhandled;
 * null events are skipped.
 */
package app.result

import androidx.lifecycle.Observer

class EventContentObserver<T>(
    private val onEventUnhandledContent: (T) -> Unit
) : Observer<Event<T>?>
{
    override fun onChanged(event: Event<T>?)
    {
        event?.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
