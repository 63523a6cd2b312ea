/*
 * Shows a downloaded PDF for signing and hands the user on to the signing step once the session is
 * confirmed. The access token is read from the fragment arguments and given to SignatureViewModel
 * on a first start. The view model then downloads the stream, which arrives through
 * signatureResult and is loaded into the PDF viewer. The document stream carries the confirmed
 * token to the host SignatureActivity, and download or display failures offer a retry dialog whose
 * negative action ends the host with a SignatureError.
 */
package app.signature

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.base.BaseBindingFragment
import ui.binding.PdfViewerBinding
import viewmodel.ViewModelFactory
import app.errors.messageResFor
import app.dialog.showAlertDialog
import app.errors.toSignatureError
import app.res.SignatureDialogIds
import res.SignatureLayoutIds
import app.signing.rx.observe
import io.belrilix.core_sdk.utils.ProcessEvent
import io.belrilix.core_sdk.utils.handle
import io.belrilix.signature_sdk.client.SignatureSDK
import io.belrilix.signature_sdk.data.error.SignatureError
import io.belrilix.signature_sdk.ui.signature.main.SignatureActivity
import java.io.InputStream
import javax.inject.Inject
import dagger.Lazy

class SignatureFragment : BaseBindingFragment<PdfViewerBinding>() {
    companion object {
        /**
         * The token travels under ACCESS_TOKEN, the key readAccessToken reads back, so it survives
         * fragment recreation.
         */
        fun newInstance(accessToken: String): Fragment {
            val fragment = SignatureFragment()
            Bundle().apply {
                putString("ACCESS_TOKEN", accessToken)
                fragment.arguments = this
            }
            return fragment
        }
    }

    @Inject
    lateinit var viewModelFactory: Lazy<ViewModelFactory>

    private lateinit var accessToken: String

    private val viewModel: SignatureViewModel by viewModels()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is set before viewModels()
        // first asks for defaultViewModelProviderFactory, which happens at the first viewModel
        // access in onViewCreated.
        SignatureSDK.component.inject(this)
        super.onAttach(context)
    }

    /**
     * viewModels() with no factory argument uses this property, so SignatureViewModel is built by
     * the injected factory, with this fragment passed to create.
     */
    override val defaultViewModelProviderFactory get() = viewModelFactory.get().create(this)

    override val layoutId: Int = SignatureLayoutIds.LAYOUT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            bindViewModel(this)
            observe(document, ::handleOTPRequest)
            observe(signatureResult, ::handleDocumentDownloaded)
        }
        (binding.toolbar).setNavigationOnClickListener { requireActivity().onBackPressed() }
        readAccessToken()
        // On recreation the view model already holds the token and results, so the token is not
        // stored again. The document is fetched again only when its stream was already shown,
        // since a read stream cannot be shown twice.
        if (savedInstanceState == null) {
            // On a first start the view model's init finds no token in its saved state and skips
            // fetching, so the token must be stored before fetchDocument reads it, or that read
            // fails on the missing key.
            viewModel.setAccessToken(accessToken)
            viewModel.fetchDocument()
        } else if (viewModel.signatureResult.value?.hasBeenHandled == true) viewModel.fetchDocument()
    }

    /**
     * Any host other than SignatureActivity makes this cast throw ClassCastException.
     */
    private val signatureActivity get() = requireActivity() as SignatureActivity

    private fun finishWithError(error: SignatureError) = signatureActivity.finishWithError(error)

    private fun readAccessToken() {
        // A missing argument yields an empty string, which is still stored and used for requests.
        accessToken = requireArguments().getString("ACCESS_TOKEN", "")
    }

    private fun showDocument(documentStream: InputStream) {
        // Loading stays true until the viewer reports onLoad or onError, and both clear it.
        viewModel.loading.value = true
        // Configures the PDF viewer with the downloaded stream and loads it
        binding.pdfView
            .fromStream(documentStream)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableDoubletap(true)
            .defaultPage(0)
            .onLoad { viewModel.loading.value = false }
            .onError { throwable ->
                viewModel.loading.value = false
                val signatureError = throwable.toSignatureError(
                    code = "Signature.DocumentDisplayError",
                    defaultMessage = "Document display error"
                )
                // Retrying downloads a fresh stream, since the viewer has already read this one.
                showAlertDialog(
                    titleRes = SignatureDialogIds.TITLE,
                    messageRes = SignatureDialogIds.DISPLAY_ERROR_MESSAGE,
                    positiveRes = SignatureDialogIds.BUTTON,
                    onNegative = { finishWithError(signatureError) },
                    onPositive = { viewModel.fetchDocument() }
                )
            }
            .enableAntialiasing(true)
            .spacing(10)
            .load()
    }

    /**
     * A failed download shows the same retry dialog as a display error, with the download message
     * and code.
     */
    private fun handleDocumentDownloaded(event: ProcessEvent<InputStream>) {
        val handleSuccess: (documentStream: InputStream) -> Unit = { showDocument(it) }
        val handleError: (throwable: Throwable) -> Unit = { throwable ->
            val signatureError = throwable.toSignatureError(
                code = "Signature.DocumentDownloadError",
                defaultMessage = "Document download error",
            )
            showAlertDialog(
                titleRes = SignatureDialogIds.TITLE,
                messageRes = SignatureDialogIds.DOWNLOAD_ERROR_MESSAGE,
                positiveRes = SignatureDialogIds.BUTTON,
                onNegative = { finishWithError(signatureError) },
                onPositive = { viewModel.fetchDocument() },
            )
        }
        event.handle(handleSuccess, handleError)
    }

    /**
     * On success the token opens the signing screen in the host activity. On failure the message
     * is picked by error code and the only action just closes the dialog, leaving the user on the
     * document.
     */
    private fun handleOTPRequest(event: ProcessEvent<String>) {
        val handleSuccess: (accessToken: String) -> Unit = {
            signatureActivity.showSigningFragment(it)
        }

        val handleError: (throwable: Throwable) -> Unit = { throwable ->
            val signatureError =
                throwable.toSignatureError(
                    code = "Signature.DocumentRequestSignatureError",
                    defaultMessage = "Document signature request error",
                )
            showAlertDialog(
                titleRes = SignatureDialogIds.TITLE,
                messageRes = signatureError.code.messageResFor(),
                positiveRes = SignatureDialogIds.BUTTON,
                onPositive = {}
            )
        }

        event.handle(handleSuccess, handleError)
    }
}
