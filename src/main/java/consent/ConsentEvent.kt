/*
 * Defines the one-shot commands the consent view model sends its view: show an error, open a PDF,
 * or close.
 */
package consent

import io.belrilix.onboarding_sdk.data.error.OnboardingError

sealed class ConsentEvent {
    data class HandleError(val error: OnboardingError) : ConsentEvent()
    data class OpenPdf(val documentUrl: String, val type: DocumentType2) : ConsentEvent()
    object Close : ConsentEvent()
}
