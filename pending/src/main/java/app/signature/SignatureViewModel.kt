package app.signature

import C9.e
import H9.a_2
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
import l9.h_2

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
    val api: a_2<Unit> by lazy { a_2.A() }

    private val loadingState = MutableLiveData(false)
    val loading: MutableLiveData<Boolean> get() = loadingState

    init {
        // After process recreation the saved state still holds the token, so the download restarts
        // here. On first creation the fragment stores the token and fetches instead.
        if (hasAccessToken()) fetchDocument()
        // This only subscribes to api and waits for emissions.
        checkSession()
    }

    /**
     * Callers must store the token first, or the non-null assertion throws.
     */
    private fun readAccessToken(): String = state[ACCESS_TOKEN_KEY]!!
    private fun hasAccessToken(): Boolean = state.contains(ACCESS_TOKEN_KEY)
    private fun storeAccessToken(accessToken: String) = state.set(ACCESS_TOKEN_KEY, accessToken)

    private fun checkSession() {
        // Loading turns on for each emission that passes the throttle and turns off on either
        // result.
        api
            .throttleFirst2()
            .g { loadingState.value = true }
            .o(G9.a_2.b())
            .i {
                signatureRemoteRepository.validateSession(readAccessToken()).c(h_2.n(Unit))
            }
            .o(k9.b_2.e())
            .subscribeSafe(
                { throwable ->
                    loadingState.value = false
                    // Failures are delivered as events in document rather than ending the view
                    // model.
                    mutableDocument.value = failure(throwable)
                },
                onNext = {
                    loadingState.value = false
                    mutableDocument.value = success(readAccessToken())
                }
            )
            .addDisposable()
    }

    fun fetchDocument() {
        // postValue may be called from any thread, unlike setting value directly.
        val downloadDocument =
            signatureRemoteRepository.downloadDocument(readAccessToken())
                .u(G9.a_2.b())
                .p(k9.b_2.e())
                .f { loadingState.postValue(true) }
                .e { loadingState.postValue(false) }

        // Each call starts a separate download, and every subscription is kept until the view
        // model is cleared.
        downloadDocument.e(
            { mutableSignatureResult.value = failure(it) },
            { mutableSignatureResult.value = success(it) }
        ).addDisposable()
    }

    fun setAccessToken(accessToken: String) {
        storeAccessToken(accessToken)
    }
}
