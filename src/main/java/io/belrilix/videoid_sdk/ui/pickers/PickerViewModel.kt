/*
 * Runs the picker's authorization. A screen-load event posted to viewEvents makes it fetch an
 * access token and store the token and polling settings in pickerState. It then either fetches
 * document types or goes straight on to the video flow. The outcome, or any error mapped to a
 * VideoIdError, is emitted through resultEvents for the activity to act on. viewEvents is observed
 * from construction until onCleared.
 */
package io.belrilix.videoid_sdk.ui.pickers

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import io.belrilix.videoid_sdk.data.error.toVideoIdError
import io.belrilix.videoid_sdk.data.model.remote.authorization.VideoAccessTokenResponseModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.result.SingleLiveEvent
import repository.AuthorizationRepository
import app.videopicker.state.VideoPickerViewState
import app.viewmodel.DisposableViewModel

internal class PickerViewModel(
    private val state: SavedStateHandle,
    private val authorizationRemoteRepository: AuthorizationRepository
) : DisposableViewModel() {

    /**
     * Backed by the SavedStateHandle under PICKER_STATE and seeded with a default
     * VideoPickerViewState, so its value is non-null unless null is set; applyAuthorization relies
     * on that.
     */
    val pickerState = state.getLiveData(PICKER_STATE, VideoPickerViewState())

    val resultEvents = SingleLiveEvent<PickerResultEvent>()
    val viewEvents = SingleLiveEvent<VideoIdPickerViewEvent>()

    private fun observeViewEvents(viewEvent: VideoIdPickerViewEvent) {
        when (viewEvent) {
            is VideoIdPickerViewEvent.OnScreenLoad -> authorize(viewEvent.proceedToken, viewEvent.languageCode)
        }
    }

    private val viewEventsObserver = Observer<VideoIdPickerViewEvent> { observeViewEvents(it) }

    init {
        // Registered here and removed in onCleared with the same observer, so events stop being
        // handled once the view model is cleared.
        viewEvents.observeForever(viewEventsObserver)
    }

    /**
     * Does authorization and update the state.
     *
     */
    private fun authorize(proceedToken: String, languageCode: String) {
        // Fetches the token, derives the result event, then delivers on the main thread. The
        // loading flag is raised on subscription and cleared in doFinally, which runs after
        // success, error or disposal.
        val single = authorizationRemoteRepository.fetchAccessToken(proceedToken, languageCode)
            .flatMap { applyAuthorization(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                pickerState.setValue(
                    pickerState.value?.copy(
                        isLoading = true
                    )
                )
            }
            .doFinally {
                clearLoading()
            }
        // Errors from either request are mapped with toVideoIdError into a HandleError event; on
        // success, the event built by applyAuthorization is emitted as is.
        addDisposable(
            single.subscribeBy({ error ->
                    resultEvents.setValue(PickerResultEvent.HandleError(error.toVideoIdError()))
                }) { resultEvent ->
                resultEvents.setValue(resultEvent)
            }
        )
    }

    /**
     * Copies the current state with isLoading off; a null state stays null.
     */
    private fun clearLoading() {
        val state = pickerState.value
        pickerState.setValue(state?.copy(isLoading = false))
    }

    private fun applyAuthorization(response: VideoAccessTokenResponseModel): Single<PickerResultEvent> {
        val videoPickerViewState = pickerState.value!!
        // Runs inside flatMap, upstream of observeOn, so it can be off the main thread; that is
        // why postValue is used here instead of setValue.
        pickerState.postValue(
            videoPickerViewState.copy(
                accessToken = response.accessToken,
                videoStatusRequestDelay = response.videoStatusRequestDelay,
                videoStatusRequestRetry = response.videoStatusRequestRetry
            )
        )

        // when a document type has to be selected, show the document type selector
        return if (response.shouldSelectDocument) {
            // Reuses the fresh access token; if this request fails, it also ends in the error
            // branch of authorize.
            authorizationRemoteRepository.fetchDocumentTypes(response.accessToken)
                .map { documentTypes ->
                    PickerResultEvent.OpenDocumentTypeSelectionScreen(
                        documentTypes = documentTypes,
                        accessToken = response.accessToken
                    )
                }
        } else {
            Single.just(
                PickerResultEvent.OpenVideoIdScreen(
                    accessToken = response.accessToken
                )
            )
        }
    }

    override fun onCleared() {
        viewEvents.removeObserver(viewEventsObserver)
        super.onCleared()
    }

    private companion object {
        private const val PICKER_STATE = "PICKER_STATE"
    }
}
