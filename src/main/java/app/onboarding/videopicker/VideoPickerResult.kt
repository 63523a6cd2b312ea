package app.onboarding.videopicker

import io.belrilix.onboarding_sdk.data.error.OnboardingError

/** The signature's proceed token that the server gave, or the error that ended the wait. */
internal sealed class VideoPickerResult {
    data class Success(val proceedToken: String) : VideoPickerResult()

    data class Error(val error: OnboardingError) : VideoPickerResult()
}
