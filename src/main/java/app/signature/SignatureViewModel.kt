/*
 * Downloads the document and checks the signing session, keeping the access token in a
 * SavedStateHandle so it outlives process death. fetchDocument runs the download on the IO
 * scheduler and publishes the stream through signatureResult. Each emission on api runs a session
 * check whose token or error goes to document. Both paths drive the shared loading flag, and all
 * subscriptions end when the view model is cleared.
 */
package app.signature

import io.reactivex.rxjava3.kotlin.subscribeBy
import app.events.EventSink
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.signature.remote.SignatureDataSource
import app.signing.rx.subscribeSafe
import app.signing.rx.throttleFirst2
import app.viewmodel.DisposableViewModel
import io.belrilix.core_sdk.utils.ProcessEvent
import io.belrilix.core_sdk.utils.failure
import io.belrilix.core_sdk.utils.success
import java.io.InputStream
import io.reactivex.rxjava3.core.Observable

class SignatureViewModel(
    private val signatureRemoteRepository: SignatureDataSource,
    private val state: SavedStateHandle
) : DisposableViewModel() {
    companion object {
        const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN_KEY"
    }

    private val mutableSignatureResult: MutableLiveData<ProcessEvent<InputStream>> = MutableLiveData()
    val signatureResult: LiveData<ProcessEvent<InputStream>> = mutableSignatureResult

    private val mutableDocument: MutableLiveData<ProcessEvent<String>> = MutableLiveData()
    val document: LiveData<ProcessEvent<String>> = mutableDocument

    // Each emission triggers a throttled request to the remote repository
    val api: EventSink<Unit> by lazy { EventSink() }

    private val loadingState = MutableLiveData(false)
    val loading: MutableLiveData<Boolean> get() = loadingState

    init {
        // The token is found here when the saved state already holds it, as after process death;
        // otherwise the fragment supplies it through setAccessToken.
        if (hasAccessToken()) fetchDocument()
        checkSession()
    }

    /**
     * Throws NullPointerException when no token is stored, so downloads and session checks need
     * setAccessToken or restored state first.
     */
    private fun readAccessToken(): String = state[ACCESS_TOKEN_KEY]!!
    private fun hasAccessToken(): Boolean = state.contains(ACCESS_TOKEN_KEY)
    private fun storeAccessToken(accessToken: String) = state.set(ACCESS_TOKEN_KEY, accessToken)

    private fun checkSession() {
        api
            .throttleFirst2()
            .doOnNext { loadingState.value = true }
            .observeOn(Schedulers.io())
            .flatMap {
                signatureRemoteRepository.validateSession(readAccessToken())
                    .andThen(Observable.fromCallable<ProcessEvent<String>> { success(readAccessToken()) })
                    .onErrorReturn { failure(it) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe(
                { throwable ->
                    loadingState.value = false
                    mutableDocument.value = failure(throwable)
                },
                onNext = {
                    loadingState.value = false
                    @Suppress("UNCHECKED_CAST")
                    mutableDocument.value = it as ProcessEvent<String>
                }
            )
            .addDisposable()
    }

    fun fetchDocument() {
        val downloadDocument =
            signatureRemoteRepository.downloadDocument(readAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingState.postValue(true) }
                .doAfterTerminate { loadingState.postValue(false) }

        // The first lambda takes the error and the second the stream; each call starts a new,
        // independent download.
        downloadDocument.subscribeBy(
            { mutableSignatureResult.value = failure(it) },
            { mutableSignatureResult.value = success(it) }
        ).addDisposable()
    }

    fun setAccessToken(accessToken: String) {
        storeAccessToken(accessToken)
    }
}
