/*
 * Shows a PDF document that is downloaded from a URL given in the fragment arguments, with a title
 * in the toolbar. On view creation the fragment reads its arguments and asks DocumentViewModel to
 * download. The view model publishes the stream as a ProcessEvent, which handleDocumentDownloaded
 * either passes to the PDF view or turns into an alert dialog. While the PDF view parses the
 * stream, the fragment holds the view model's loading flag true. Both failure dialogs offer the
 * same choice: report an OnboardingError through showError, or download again.
 */
package app.onboarding.document

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.base.BaseBindingFragment
import app.dialog.showAlertDialog
import app.signing.rx.observe
import databinding.DocumentBinding
import viewmodel.ViewModelFactory
import io.belrilix.core_sdk.utils.ProcessEvent
import io.belrilix.core_sdk.utils.handle
import io.belrilix.onboarding_sdk.client.OnboardingSDK
import io.belrilix.onboarding_sdk.data.error.OnboardingError
import java.io.InputStream
import javax.inject.Inject
import listener.showError
import resources.R

class DocumentFragment : BaseBindingFragment<DocumentBinding>() {

    companion object Factory {
        /**
         * Builds the fragment with its two string arguments, which readArguments reads back under
         * the same keys.
         */
        fun newInstance(
            documentUrl: String,
            documentTitle: String
        ): Fragment =
            DocumentFragment().apply {
                arguments = Bundle().apply {
                    // The document URL is passed under the ACCESS_TOKEN key
                    putString("ACCESS_TOKEN", documentUrl)
                    putString("DOCUMENT_TITLE", documentTitle)
                }
            }
    }

    @Inject
    lateinit var viewModelFactory: dagger.Lazy<ViewModelFactory>
    /**
     * viewModels() below builds the view model with this injected factory, so injection must
     * happen before viewModel is first read.
     */
    override val defaultViewModelProviderFactory get() =
        viewModelFactory.get().create(this)
    private val viewModel: DocumentViewModel by viewModels()

    private lateinit var documentUrl: String
    private lateinit var documentTitle: String

    override val layoutId = R.layout.fragment_document

    override fun onAttach(context: Context) {
        // Sets viewModelFactory here, before onViewCreated first reads viewModel.
        OnboardingSDK.component.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel(viewModel)
        observe(viewModel.document, ::handleDocumentDownloaded)
        // Must run before the title is set and before loadDocument, because both read the lateinit
        // fields, and reading them unset throws.
        readArguments()
        val binding = this.binding
        binding.titleView.text = documentTitle
        binding.toolbar.setNavigationOnClickListener(::onNavigateUp)
        // A download starts on first creation. A recreated view gets the last document event again
        // from the LiveData, unless that event was already shown: its stream is read, so the
        // document is downloaded again.
        if (savedInstanceState == null || viewModel.document.value?.hasBeenHandled == true) {
            viewModel.loadDocument(documentUrl)
        }
    }

    private fun readArguments() {
        documentUrl = requireArguments().getString("ACCESS_TOKEN", "")
        documentTitle = requireArguments().getString("DOCUMENT_TITLE", "")
    }

    private fun showDocument(
        documentStream: InputStream
    ) {
        // Keeps loading true while the PDF view parses the stream. onDocumentDisplayed or
        // onDocumentDisplayFailed clears it.
        viewModel.loading.setValue(true)
        binding.pdfView.fromStream(documentStream)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableDoubletap(true)
            .defaultPage(0)
            .onLoad { onDocumentDisplayed(it) }
            .onError { onDocumentDisplayFailed(it) }
            .enableAntialiasing(true)
            .spacing(10)
            .load()
    }

    /**
     * Only clears the loading flag. The page value passed in is not used.
     */
    private fun onDocumentDisplayed(page: Int) {
        viewModel.loading.setValue(false)
    }

    private fun onDocumentDisplayFailed(e: Throwable) {
        viewModel.loading.setValue(false)
        // Built here but passed to showError only if the positive button is chosen.
        val displayError = OnboardingError.Server(
            "Onboarding.DocumentDisplayError",
            "Document display error"
        )
        showAlertDialog(
            titleRes = R.string.document_error_title,
            messageRes = R.string.document_display_error,
            onPositive = {
                showError(displayError)
            },
            onNegative = {
                viewModel.loadDocument(documentUrl)
            }
        )
    }

    private fun handleDocumentDownloaded(
        event: ProcessEvent<InputStream>
    ) {
        // On success the stream goes straight to showDocument. On error a dialog appears whose
        // negative button retries with the same URL.
        event.handle(
            onSuccess = { showDocument(it) },
            onError = {
                val downloadError = OnboardingError.Server(
                    "Onboarding.DocumentDownloadError",
                    "Document download error"
                )
                showAlertDialog(
                    titleRes = R.string.document_error_title,
                    messageRes = R.string.document_download_error,
                    onPositive = {
                        showError(downloadError)
                    },
                    onNegative = {
                        viewModel.loadDocument(documentUrl)
                    }
                )
            }
        )
    }

    private fun onNavigateUp(view: View) {
        // Toolbar navigation acts like the back button.
        requireActivity().onBackPressed()
    }
}
