package io.belrilix.onboarding_sdk.ui

import io.belrilix.onboarding_sdk.data.error.OnboardingError

/** What the view model tells the onboarding screen to do next: show a step, start an SDK, or finish. */
sealed class OnboardingAction {
    object ShowWelcome : OnboardingAction()

    data class ShowAccessToken(val accessToken: String) : OnboardingAction()

    data class ShowVideoId(val proceedToken: String) : OnboardingAction()

    data class ShowResult(val accessToken: String) : OnboardingAction()

    data class StartMicropayment(val sessionKey: String, val accessToken: String) : OnboardingAction()

    data class StartSignature(val signatureProceedToken: String) : OnboardingAction()

    data class ShowDeferredSignature(val proceedToken: String) : OnboardingAction()

    data class ShowError(val error: OnboardingError) : OnboardingAction()

    object FinishWithSuccess : OnboardingAction()
}
