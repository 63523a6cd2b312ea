package app.ui

import androidx.lifecycle.MutableLiveData
import app.viewmodel.DisposableViewModel

/** The view model of a screen that hosts fragments: its progress overlay shows while [loading] is true. */
open class HostViewModel : DisposableViewModel() {
    val loading = MutableLiveData(false)
}
