/*
 * Inputs the activity posts to the view model's navigation. They cover screen load with launch
 * data, success of each external SDK step, verification completion carrying the signature token,
 * cancel and reset.
 */
package io.belrilix.onboarding_sdk.ui

sealed class OnboardingViewEvent {
    data class ScreenLoad(val proceedToken: String, val languageCode: String) :
        OnboardingViewEvent()

    object Start : OnboardingViewEvent()

    object VideoIdSucceeded : OnboardingViewEvent()

    object MicropaymentSucceeded : OnboardingViewEvent()

    object SignatureSucceeded : OnboardingViewEvent()

    data class OnVerificationCompleted(val signatureProceedToken: String) : OnboardingViewEvent()

    object Cancelled : OnboardingViewEvent()

    object Reset : OnboardingViewEvent()

    object DeferredSignatureSucceeded : OnboardingViewEvent()
}
