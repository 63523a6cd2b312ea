package disposable

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

/** Runs the completables it is given and holds them until it is disposed; their errors are dropped. */
class DisposableBag {
    private val disposables = CompositeDisposable()

    fun add(completable: Completable) {
        disposables.add(completable.subscribe({}, {}))
    }

    fun isDisposed(): Boolean = disposables.isDisposed

    fun dispose() = disposables.dispose()
}
