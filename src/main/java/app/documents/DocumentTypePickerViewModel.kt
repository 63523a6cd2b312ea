/*
 * Keeps the picker screen's state in a SavedStateHandle and turns view events into one-shot
 * actions. ScreenLoaded writes the token and types into state. DocumentTypeSelected emits
 * OnDocumentTypeSelected with the token taken from that state.
 */
package app.documents

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.result.SingleLiveEvent
import app.viewmodel.DisposableViewModel

class DocumentTypePickerViewModel(
    private val savedState: SavedStateHandle
) : DisposableViewModel() {

    val stateLiveData: MutableLiveData<DocumentTypePickerViewState> =
        savedState.getLiveData("STATE", DocumentTypePickerViewState())
    val actions = SingleLiveEvent<DocumentTypePickerAction>()
    val viewEvents = SingleLiveEvent<DocumentTypeAction>()

    init {
        // A ViewModel has no lifecycle owner, so it uses observeForever and removes the observer
        // in onCleared.
        viewEvents.observeForever(::observeViewEvents)
    }

    private fun observeViewEvents(viewEvent: DocumentTypeAction) = when (viewEvent) {
        is DocumentTypeAction.ScreenLoaded -> {
            // The state LiveData is created with a default value, so it is non-null here.
            stateLiveData.value = stateLiveData.value!!.copy(
                accessToken = viewEvent.accessToken,
                documentTypes = viewEvent.documentTypes,
            )
        }
        is DocumentTypeAction.DocumentTypeSelected -> {
            // If no ScreenLoaded event has arrived yet, the token is the default empty string.
            actions.value = DocumentTypePickerAction.OnDocumentTypeSelected(
                accessToken = stateLiveData.value!!.accessToken,
                documentType = viewEvent.documentType
            )
        }
    }

    override fun onCleared() {
        viewEvents.removeObserver(::observeViewEvents)
        super.onCleared()
    }
}
