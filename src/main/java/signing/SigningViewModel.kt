/*
 * Builds one Rx chain in init that lasts as long as the view model. Confirmations from clickEvent
 * are throttled, and the main thread raises the hide-keyboard event and the progress flag.
 * submitOtp then runs on the io scheduler, and its outcome is posted back on the main thread as a
 * ProcessEvent. setAccessToken must be called before the first confirmation, because the submit
 * reads the token from the saved state with a non-null assertion.
 */
package signing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.editor.EditorViewModel
import app.events.EventSink
import app.result.Event
import app.signature.remote.SignatureDataSource
import app.signing.rx.subscribeSafe
import app.signing.rx.throttleFirst2
import io.belrilix.core_sdk.utils.ProcessEvent
import io.belrilix.core_sdk.utils.failure
import io.belrilix.core_sdk.utils.success
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Signs the document with the one-time code typed in [text]: each confirmation (the confirm
 * button, or Done on the keyboard, through [submitInput]) hides the keyboard and sends the code;
 * the outcome comes as a [ProcessEvent] from [processEvents].
 */
class SigningViewModel(
    private val dataSource: SignatureDataSource,
    private val state: SavedStateHandle,
) : EditorViewModel() {
    private val processResult = MutableLiveData<ProcessEvent<Unit>>()
    private val hideKeyboard = MutableLiveData<Event<Unit>>()

    init {
        clickEvent
            .throttleFirst2()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                hideKeyboard.value = Event(Unit)
                // visible turns true here and back to false when the result arrives, and both
                // changes happen on the main thread.
                visible.value = true
            }
            .observeOn(Schedulers.io())
            .concatMap {
                // concatMap runs submits one after another. onErrorReturn turns a failed submit
                // into a failure event, so the chain keeps listening for later confirmations. The
                // code is read when the submit starts, so any edit made after that is not sent.
                dataSource.submitOtp(state.get<String>(ACCESS_TOKEN_KEY)!!, text.value.orEmpty())
                    .andThen(Observable.just(success(Unit)))
                    .onErrorReturn { failure(it) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe(onNext = {
                visible.value = false
                @Suppress("UNCHECKED_CAST")
                processResult.value = it as ProcessEvent<Unit>
            })
            .addDisposable()
    }

    /**
     * Kept in the SavedStateHandle, so the token survives the view model being recreated from
     * saved state.
     */
    fun setAccessToken(accessToken: String) = state.set(ACCESS_TOKEN_KEY, accessToken)

    /**
     * Returns the same clickEvent that init subscribes to, so each value pushed here starts one
     * submit.
     */
    fun submitInput(): EventSink<Unit> = clickEvent

    fun processEvents(): LiveData<ProcessEvent<Unit>> = processResult

    fun hideKeyboardEvents(): LiveData<Event<Unit>> = hideKeyboard

    private companion object {
        const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN_KEY"
    }
}
