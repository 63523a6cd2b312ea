/*
 * Checks that subscriptions registered through addDisposable, in both its call form and its
 * extension form, are disposed when the ViewModelStore clears the view model.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class DisposableViewModelTest {
    class Counter : DisposableViewModel() {
        val ticks = PublishSubject.create<Int>()
        val seen = mutableListOf<Int>()

        fun start() {
            addDisposable(ticks.subscribe { seen += it })
            ticks.subscribe { seen += it * 10 }.addDisposable()
        }
    }

    @Test
    fun subscriptionsStopWhenTheViewModelIsCleared() {
        val store = ViewModelStore()
        val viewModel = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[Counter::class.java]
        viewModel.start()
        viewModel.ticks.onNext(1)

        // Clearing the store clears the view model, after which tick 2 reaches neither subscriber.
        store.clear()
        viewModel.ticks.onNext(2)

        // Tick 1 gave 1 to the first subscriber and 1 × 10 = 10 to the second.
        assertEquals(listOf(1, 10), viewModel.seen)
        assertFalse(viewModel.ticks.hasObservers())
    }
}
