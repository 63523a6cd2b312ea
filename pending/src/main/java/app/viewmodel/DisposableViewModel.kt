package app.viewmodel

import androidx.lifecycle.ViewModel
import m9.a_2
import m9.b_2

open class DisposableViewModel : ViewModel() {
    private val disposables = a_2()

    // Keeps the subscription until the view model is cleared
    fun b_2.addDisposable() {
        disposables.b(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops pending work once the view model is gone, so no callbacks reach its
        // LiveData afterwards.
        disposables.dispose()
    }
}
