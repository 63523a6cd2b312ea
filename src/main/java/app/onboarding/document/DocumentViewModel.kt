/*
 * Downloads a document as an InputStream through DocumentRepository and exposes the result in
 * document as a ProcessEvent, along with a loading flag. The download is subscribed on the IO
 * scheduler and observed on the main thread, so the result is set with setValue, while the loading
 * flag is posted.
 */
package app.onboarding.document

import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.viewmodel.DisposableViewModel
import io.belrilix.core_sdk.utils.ProcessEvent
import io.belrilix.core_sdk.utils.failure
import io.belrilix.core_sdk.utils.success
import java.io.InputStream
import onboarding.api.DocumentRepository

class DocumentViewModel(
    private val documentRepository: DocumentRepository,
    private val state: SavedStateHandle
) : DisposableViewModel() {

    /**
     * Keeps the last event so that a recreated view receives it again. The fragment checks
     * hasBeenHandled to decide whether to download anew.
     */
    private val _document = MutableLiveData<ProcessEvent<InputStream>>()
    val document: LiveData<ProcessEvent<InputStream>> = _document

    /**
     * Written by both this class and the fragment, which sets it again while the PDF renders.
     */
    val loading = MutableLiveData(false)

    private fun clearLoading() {
        loading.postValue(false)
    }

    fun loadDocument(documentUrl: String) {
        // Prepend https:// unless the URL already starts with it
        val request = documentRepository.downloadDocument(
            if (!documentUrl.startsWith("https://")) "https://$documentUrl"
            else documentUrl
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.postValue(true) }
            .doAfterTerminate { clearLoading() }
        // The first lambda wraps an error in failure and the second wraps the stream in success.
        // The subscription is handed to addDisposable.
        addDisposable(
            request.subscribeBy(
                { _document.setValue(failure(it)) },
                { _document.setValue(success(it)) }
            )
        )
    }
}
