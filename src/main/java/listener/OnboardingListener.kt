package listener

import androidx.fragment.app.Fragment
import io.belrilix.onboarding_sdk.data.error.OnboardingError
import io.belrilix.onboarding_sdk.ui.OnboardingActivity

/** The onboarding screen, as the fragments of its steps hand the flow back to it. */
interface OnboardingListener {
    fun onVerificationCompleted(signatureProceedToken: String)

    fun onDocumentRequested(documentUrl: String, documentTitle: String)

    fun onCancelled()

    fun onReset()
}

/** The onboarding screen that hosts this fragment. */
val Fragment.listener: OnboardingListener get() = requireActivity() as OnboardingListener

/** Ends the onboarding with [error], which goes back to the SDK's caller. */
fun Fragment.showError(error: OnboardingError) = (requireActivity() as OnboardingActivity).finishWithError(error)
