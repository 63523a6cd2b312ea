package app.events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A stream of the events that a screen's views send to its view model (a binding's click sends
 * [send]); each subscriber gets those sent after it subscribed.
 */
open class EventSink<T : Any> : Observable<T>() {
    private val events = PublishSubject.create<T>()

    fun send(event: T) = events.onNext(event)

    override fun subscribeActual(observer: Observer<in T>) = events.subscribe(observer)
}
