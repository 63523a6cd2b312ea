/*
 * Collects Rx subscriptions in one CompositeDisposable and disposes them all when the view model
 * is cleared.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

open class DisposableViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    // Keeps the subscription until the view model is cleared
    fun Disposable.addDisposable() {
        disposables.add(this)
    }

    /**
     * The JvmName avoids a JVM clash with the extension above, which compiles to the same
     * signature.
     */
    @JvmName("keepDisposable")
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
