/*
 * Sealed set of onboarding screen events, so a when expression over them needs no else branch.
 */
package consent

sealed class OnboardingEvent {
    data class ScreenLoad(val accessToken: String): OnboardingEvent()
    data class TermsAndConditionsSelected(val isChecked: Boolean): OnboardingEvent()
    data class PrivacyPolicySelected(val isChecked: Boolean): OnboardingEvent()
    object NextClicked: OnboardingEvent()
    object CancelClicked: OnboardingEvent()
}
