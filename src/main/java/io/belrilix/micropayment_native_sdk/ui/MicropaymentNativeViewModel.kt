/*
 * Reports how a micropayment ended to a repository, then tells the UI how to finish. The UI pushes
 * MicropaymentNativeViewEvent values into viewEvents, which this class observes. A success or
 * error event sends a status with the access token from uiState, and when that call ends the class
 * emits a Success or FinishWithError command. uiState lives in the SavedStateHandle, so the token
 * and loading flag come back on state restoration. setAccessToken has to run before any success or
 * error event, since both reports read the token with !!.
 */
package io.belrilix.micropayment_native_sdk.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.payment.MicropaymentRepository
import app.payment.MicropaymentState
import app.result.SingleLiveEvent
import app.viewmodel.DisposableViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.belrilix.micropayment_native_sdk.data.error.toMicropaymentNativeError
import io.belrilix.micropayment_native_sdk.data.error.MicropaymentNativeError
import io.belrilix.micropayment_native_sdk.ui.MicropaymentNativeViewCommand.FinishWithError
import io.belrilix.micropayment_native_sdk.ui.MicropaymentNativeViewCommand.Success

internal class MicropaymentNativeViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: MicropaymentRepository
) : DisposableViewModel() {
    /**
     * Defaults to an empty MicropaymentState; each update goes through copy so the other fields
     * are kept.
     */
    private val uiState: MutableLiveData<MicropaymentState> =
        savedStateHandle.getLiveData(SAVED_STATE_KEY, MicropaymentState())

    private val commands =
        SingleLiveEvent<MicropaymentNativeViewCommand>()
    private val viewEvents =
        SingleLiveEvent<MicropaymentNativeViewEvent>()

    init {
        // observeForever needs no lifecycle owner, so the observer stays registered until
        // onCleared calls removeObserver.
        viewEvents.observeForever(this::observeViewEvents)
    }

    /* --- Micropayment status reports --- */
    private fun reportError(error: MicropaymentNativeError) {
        val accessToken = uiState.value!!.accessToken!!
        // Status text is the code in brackets before the message, e.g. code E1 and message Timeout
        // give [E1]Timeout.
        val disposable = repository
            .sendStatus(
                accessToken,
                ERROR_STATUS,
                "[${error.code}]${error.message}"
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(true) }
            .doOnTerminate { setLoading(false) }
        // Either way the flow finishes with an error: a failed send replaces the reported error,
        // and a completed send forwards it unchanged.
        addDisposable(disposable.subscribeBy(
            onError = { commands.value = FinishWithError(it.toMicropaymentNativeError()) },
            onComplete = { commands.value = FinishWithError(error) }
        ))
    }

    private fun reportSuccess() {
        val accessToken = uiState.value!!.accessToken!!
        val disposable = repository
            .sendStatus(
                accessToken,
                SUCCESS_STATUS,
                ""
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(true) }
            .doOnTerminate { setLoading(false) }

        // Even a success ends in FinishWithError if the status call fails. Results are observed on
        // the main thread, as LiveData value writes require, and doOnTerminate clears loading
        // before onError or onComplete emits the command.
        addDisposable(disposable.subscribeBy(
            onError = { commands.value = FinishWithError(it.toMicropaymentNativeError()) },
            onComplete = { commands.value = Success }
        ))
    }

    /* --- Micropayment view events --- */
    private fun observeViewEvents(result: MicropaymentNativeViewEvent) {
        // Events other than Success and CompletedWithError are ignored.
        when (result) {
            MicropaymentNativeViewEvent.Success -> {
                reportSuccess()
            }
            is MicropaymentNativeViewEvent.CompletedWithError -> {
                reportError(result.error)
            }
            else -> {
                // no-op
            }
        }
    }
    /* -- Local state updates -- */

    private fun setLoading(loading: Boolean) {
        uiState.value = uiState.value!!.copy(loading = loading)
    }

    /* --- LiveData getters --- */

    fun getViewEvents(): SingleLiveEvent<MicropaymentNativeViewEvent> = viewEvents

    fun getCommands(): SingleLiveEvent<MicropaymentNativeViewCommand> = commands

    /**
     * Exposed read-only, so only this class writes the loading flag and the token.
     */
    fun getUiState(): LiveData<MicropaymentState> = uiState

    /* -- Public api -- */

    fun setAccessToken(accessToken: String) {
        uiState.value = uiState.value!!.copy(accessToken = accessToken)
    }

    override fun onCleared() {
        viewEvents.removeObserver(this::observeViewEvents)
        super.onCleared()
    }

    companion object {
        private const val SAVED_STATE_KEY = "SavedState"
        private const val ERROR_STATUS = "error"
        private const val SUCCESS_STATUS = "success"
    }
}
