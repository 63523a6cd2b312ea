package app.editor

import androidx.lifecycle.MutableLiveData
import app.events.EventSink
import app.viewmodel.DisposableViewModel

/**
 * The view model of a screen that takes one line of input: [text] follows the input field both
 * ways, [visible] shows the progress overlay, [clickEvent] gets the confirm button's clicks.
 */
open class EditorViewModel : DisposableViewModel() {
    val text = MutableLiveData("")
    val visible = MutableLiveData(false)
    val clickEvent = EventSink<Unit>()
}
