/*
 * Shows a document as a PDF and ends the host activity with success or an error, based on events
 * from a view model. The host creates it with an access token argument, and on first view creation
 * the token goes to the view model and a stream request starts. Each stream that arrives through
 * result is rendered, with loading kept true until it renders or fails. Download and display
 * failures let the user finish with the mapped error or request again, while an accepted document
 * finishes the activity with success.
 */
package app.signature.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import app.base.BaseBindingFragment
import app.dialog.showAlertDialog
import app.errors.messageResFor
import app.common.ErrorMapper
import viewmodel.ViewModelFactory
import di.PickerViewModelProvider
import app.layout2.ViewerLayoutBinding
import app.res.LayoutRes
import res.StringRes
import io.belrilix.core_sdk.utils.ProcessEvent
import io.belrilix.core_sdk.utils.handle
import app.signing.rx.observe
import io.belrilix.signature_deferred_sdk.client.SignatureDeferredSDK
import io.belrilix.signature_deferred_sdk.data.error.SignatureDeferredError
import io.belrilix.signature_deferred_sdk.ui.signature.main.SignatureDeferredActivity
import java.io.InputStream
import javax.inject.Inject

class SignatureDocumentFragment : BaseBindingFragment<ViewerLayoutBinding>() {
	
	companion object Factory {
		fun newInstance(accessToken: String): Fragment {
			val fragment = SignatureDocumentFragment()
			val args = Bundle()
			args.putString("ACCESS_TOKEN", accessToken)
			fragment.arguments = args
			return fragment
		}
	}
	
	override val layoutId: Int = LayoutRes.viewer_layout
	
	@Inject
	lateinit var viewModelFactory: PickerViewModelProvider<ViewModelFactory>
	
	/**
	 * The viewModels delegate builds the view model through this factory, so viewModelFactory must
	 * be injected before viewModel is first read.
	 */
	override val defaultViewModelProviderFactory: AbstractSavedStateViewModelFactory get() =
		viewModelFactory
			.get()
			.create(this)
	
	private val viewModel by viewModels<SignatureViewModel>()
	
	override fun onAttach(context: Context) {
		// Injection runs before onViewCreated reads viewModel, which needs the injected factory.
		SignatureDeferredSDK.component.inject(this)
		super.onAttach(context)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		with(viewModel) {
			bindViewModel(this)
			observe(document, ::onAgreementAccepted)
			observe(result, ::handleDocumentDownloaded)
		}
		binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
		// Must run before the branch below, which reads the lateinit accessToken on first
		// creation.
		readAccessToken()
		// After recreation the view model's saved state already holds the token, so it is not
		// stored again; it is requested again only when the document's stream was already shown,
		// since a read stream cannot be shown twice.
		if (savedInstanceState == null) {
			viewModel.setAccessToken(accessToken)
			viewModel.requestAccessToken()
		} else if (viewModel.result.value?.hasBeenHandled == true) viewModel.requestAccessToken()
	}
	
	private lateinit var accessToken: String
	
	private fun readAccessToken() {
		// A missing argument yields an empty token rather than an exception.
		accessToken = requireArguments().getString("ACCESS_TOKEN", "")
	}
	
	private fun displayDocument(documentStream: InputStream) {
		// Loading is cleared again by the render or error callback of this load.
		viewModel.loading.value = true
		binding.pdfView.fromStream(documentStream)
			.enableAntialiasing(true)
			.enableDoubletap(false)
			.enableSwipe(true)
			.defaultPage(0)
			.onRender(::onDocumentDisplayed)
			.onError(::onDocumentDisplayFailed)
			.enableAnnotationRendering(true)
			.spacing(10)
			.load()
	}
	
	private fun onDocumentDisplayed(pageCount: Int) {
		viewModel.loading.value = false
	}
	
	private fun onDocumentDisplayFailed(throwable: Throwable) {
		viewModel.loading.value = false
		val error = ErrorMapper.toDeferredError(
			throwable,
			"Signature.DocumentDisplayError",
			"Document display error",
		)
		// Positive finishes the activity with the mapped error, and negative requests the token
		// again, which delivers a fresh stream through result.
		showAlertDialog(
			titleRes = StringRes.error,
			messageRes = StringRes.document_display_error,
			onPositive = {
				showDocumentError(error)
			},
			onNegative = {
				viewModel.requestAccessToken()
			},
		)
	}
	
	private fun handleDocumentDownloaded(event: ProcessEvent<InputStream>) {
		// A successful event's stream goes to displayDocument, and the failure block receives the
		// throwable and offers the same finish-or-retry choice as a display failure.
		event.handle(::displayDocument) {
			val error = ErrorMapper.toDeferredError(
				it,
				"Signature.DocumentDownloadError",
				"Document download error",
			)
			showAlertDialog(
				titleRes = StringRes.error,
				messageRes = StringRes.document_download_error,
				onPositive = {
					showDocumentError(error)
				},
				onNegative = {
					viewModel.requestAccessToken()
				},
			)
		}
	}
	
	private fun onAgreementAccepted(event: ProcessEvent<String>) {
		// Success ends the activity as signed, and a failure only shows a dialog whose message
		// depends on the mapped error code, leaving the screen open.
		event.handle({ requestSignature() }) {
			val error = ErrorMapper.toDeferredError(
				it,
				"Signature.DocumentRequestSignatureError",
				"Document signature request error",
			)
			showAlertDialog(
				titleRes = StringRes.error,
				messageRes = error.code.messageResFor(),
				negativeRes = StringRes.ok,
				onNegative = {
					// ignore
				},
			)
		}
	}
	
	/**
	 * Casts the host to SignatureDeferredActivity, so under any other activity this throws
	 * ClassCastException.
	 */
	private fun requestSignature() {
		(requireActivity() as SignatureDeferredActivity).finishWithSuccess()
	}
	
	private fun showDocumentError(error: SignatureDeferredError) {
		(requireActivity() as SignatureDeferredActivity).finishWithError(error)
	}
	
	private fun onNavigationClick(view: View) {
		requireActivity().onBackPressed()
	}
}
