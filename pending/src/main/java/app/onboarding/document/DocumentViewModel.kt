package app.onboarding.document

import C9.e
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
     * Only the read-only LiveData is exposed.
     */
    private val _document = MutableLiveData<ProcessEvent<InputStream>>()
    val document: LiveData<ProcessEvent<InputStream>> = _document

    val loading = MutableLiveData(false)

    private fun clearLoading() {
        loading.m(false)
    }

    fun loadDocument(documentUrl: String) {
        // Prepend https:// unless the URL already starts with it
        val request = documentRepository.downloadDocument(
            if (!documentUrl.startsWith("https://")) "https://$documentUrl"
            else documentUrl
        ).u(G9.a_2.b())
            .p(k9.b_2.e())
            .f { loading.m(true) }
            .e { clearLoading() }
        // Both outcomes go through _document, so the fragment's observer handles success and
        // failure alike.
        addDisposable(
            request.e(
                { _document.o(failure(it)) },
                { _document.o(success(it)) }
            )
        )
    }
}
