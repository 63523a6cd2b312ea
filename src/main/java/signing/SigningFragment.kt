/*
 * Hosts the document-signing screen. The access token comes in through fragment arguments, and
 * user input and signing results flow through SigningViewModel. A ScanHelper started with the view
 * launches its intent via signingCallback into an activity-result launcher, and the extracted text
 * is written into inputText. Signing outcomes arrive as ProcessEvents: success finishes the
 * hosting SignatureActivity and failure shows an alert. Back presses are held while the view
 * model's visible flag is true.
 */
package signing

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.signing.rx.observe
import app.signing.rx.observeUnit
import app.base.BaseBindingFragment
import io.belrilix.core_sdk.utils.ProcessEvent
import io.belrilix.core_sdk.utils.handle
import io.belrilix.signature_sdk.client.SignatureSDK
import io.belrilix.signature_sdk.data.error.SignatureError
import io.belrilix.signature_sdk.ui.signature.main.SignatureActivity
import otp.ScanHelper
import otp.SigningCallback
import res.SignatureLayoutIds
import res.SignatureStringIds
import ui.binding.EditorBinding
import util.hideSoftKeyboard
import app.errors.toSignatureError as mapSignatureErrorFromThrowable
import app.errors.messageResFor as messageResId
import app.dialog.showAlertDialog
import viewmodel.ViewModelFactory

class SigningFragment : BaseBindingFragment<EditorBinding>() {
    lateinit var viewModelFactory: dagger.Lazy<ViewModelFactory>
    private lateinit var accessToken: String
    private val scanHelper by lazy { ScanHelper() }
    override val layoutId = SignatureLayoutIds.signingFragment
    /**
     * Depends on viewModelFactory, which is set only by the injection in onAttach, so the view
     * model must not be requested before attach.
     */
    override val defaultViewModelProviderFactory get() = viewModelFactory.get().create(this)
    private val viewModel: SigningViewModel by viewModels()
    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created.
     */
    private val scanLauncher =
        this.registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {
            onScanResult(it)
        }
    /**
     * ScanHelper calls launch to start its intent, and the result returns to onScanResult.
     * Timeouts and errors are only printed.
     */
    private val signingCallback = object : SigningCallback {
        override fun launch(intent: android.content.Intent) {
            scanLauncher.launch(intent)
        }

        override fun onTimeOut() {
            println("OTP TIME OUT")
        }

        override fun onError(throwable: Throwable) {
            println(throwable.message)
        }
    }

    companion object {
        fun newInstance(
            accessToken: String
        ): Fragment =
            SigningFragment().apply {
                val bundle = Bundle()
                bundle.putString("ACCESS_TOKEN", accessToken)
                arguments = bundle
            }
    }

    override fun onAttach(context: Context) {
        SignatureSDK.component.inject(this)
        super.onAttach(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the scan that onViewCreated started, once the fragment is destroyed.
        stopScan()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootLayout.requestFocus()
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        bindViewModel(viewModel)
        observe(viewModel.processEvents()) {
            handleDocumentSigning(it)
        }
        observeUnit(viewModel.hideKeyboardEvents()) {
            hideKeyboard()
        }
        readAccessToken()
        // The token is pushed to the view model only on first creation, not when state is being
        // restored.
        if (savedInstanceState == null) {
            viewModel.setAccessToken(accessToken)
        }
        setupBackButton()
        setupBackHandler()
        startScan()
        setupEditorAction()
    }

    private fun readAccessToken() {
        val args = requireArguments()
        // A missing argument yields an empty token rather than an exception.
        accessToken = args.getString("ACCESS_TOKEN", "")
    }

    private fun handleDocumentSigning(event: ProcessEvent<Unit>) {
        // On error, the throwable is mapped to a SignatureError with a fallback code and message.
        // The dialog text is chosen from that code, and its positive button goes to
        // handleSigningError.
        event.handle(
            onSuccess = {
                finishSigning()
            },
            onError = { throwable ->
                val error = throwable.mapSignatureErrorFromThrowable(
                    code = "Signature.DocumentSignError",
                    defaultMessage = "Document sign error"
                )
                showAlertDialog(
                    titleRes = SignatureStringIds.errorTitle,
                    messageRes = error.code.messageResId(),
                    onPositive = { handleSigningError(error) },
                    positiveRes = SignatureStringIds.tryAgain
                )
            }
        )
    }

    private fun handleSigningError(error: SignatureError) {
        // Only the too-many-attempts code leaves the screen; other errors keep the user on it to
        // try again.
        if (error.code == "Signature.TooManyAttemptsWithOtp") {
            requireActivity().onBackPressed()
        }
    }

    private fun hideKeyboard() {
        requireContext().hideSoftKeyboard()
    }

    private fun setupEditorAction() {
        binding.inputText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Only IME_ACTION_DONE submits, but returning true consumes every editor action,
                // so the keyboard's default handling is skipped.
                viewModel.submitInput().send(Unit)
            }
            true
        }
    }

    private fun setupBackButton() {
        binding.cancelButton.setOnClickListener { requireActivity().onBackPressed() }
    }

    private fun setupBackHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // While visible is true, the press is swallowed. Otherwise, including when it
                    // is null, the callback disables itself so the re-dispatched press reaches the
                    // next handler instead of looping back here.
                    if (viewModel.visible.value != true) {
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }
        )
    }

    private fun startScan() {
        scanHelper.start(
            context = requireContext(),
            callback = signingCallback
        )
    }

    private fun stopScan() {
        scanHelper.stop(requireContext())
    }

    private fun onScanFailed() {
        startScan()
        stopScan()
    }

    private fun onScanResult(result: androidx.activity.result.ActivityResult) {
        // A non-OK result goes to onScanFailed; an OK result with nothing extracted leaves the
        // input unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            val scanResult = scanHelper.extractResult(result)
            if (scanResult != null) {
                setInputText(scanResult)
            }
        } else {
            onScanFailed()
        }
    }

    /**
     * Assumes the host is SignatureActivity; any other host makes the cast throw.
     */
    private fun finishSigning() {
        (requireActivity() as SignatureActivity).finishWithSuccess()
    }

    private fun setInputText(value: String) {
        with(binding.inputText) {
            setText(value)
            // Moves the cursor to the end, e.g. after "1234" to index 4.
            setSelection(value.length)
        }
    }

}
