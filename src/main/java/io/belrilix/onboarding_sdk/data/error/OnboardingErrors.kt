/*
 * Maps any Throwable to an OnboardingError; unknown types become Internal coded by class name,
 * e.g. a message-less IOException gives message Unexpected error.
 */
package io.belrilix.onboarding_sdk.data.error

import io.belrilix.videoid_sdk.data.error.VideoIdError

fun Throwable.toOnboardingError(): OnboardingError {
    return when (this) {
        is OnboardingError -> this
        is VideoIdError -> OnboardingError.Internal(this.code, this.message ?: "")
        else -> OnboardingError.Internal(this.javaClass.simpleName, this.message ?: "Unexpected error")
    }
}
