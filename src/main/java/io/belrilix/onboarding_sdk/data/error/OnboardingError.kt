/*
 * Defines the SDK's error type: a sealed Throwable that carries a string code beside its message
 * and comes in network, server and internal kinds. The companion holds fixed code and message
 * strings for building and matching these errors.
 */
package io.belrilix.onboarding_sdk.data.error

/**
 * code is kept apart from message, so a caller can branch on it while message stays
 * human-readable.
 */
sealed class OnboardingError(val code: String, message: String) : Throwable(message) {

    class Network(code: String, message: String) : OnboardingError(code, message)

    class Server(code: String, message: String) : OnboardingError(code, message)

    // Thrown on unexpected internal error
    class Internal(code: String, message: String) : OnboardingError(code, message)

    companion object {
        const val CANCELLED_ERROR_MESSAGE = "Cancelled"
        const val CANCELLED_MICROPAYMENT_ERROR = "Onboarding.Micropayment"
        const val CANCELLED_VIDEOID_ERROR = "Onboarding.VideoID"
        const val CANCELLED_SIGNATURE_ERROR = "Onboarding.Signature"
        const val UNEXPECTED_PROVIDER_ERROR = "UNEXPECTED_PROVIDER_ERROR"
        const val UNEXPECTED_PROVIDER_MESSAGE = "Something unexpected happened"
        const val MISSING_ACCESS_TOKEN = "MISSING_ACCESS_TOKEN"
        const val DOCUMENT_DISPLAY_ERROR = "Onboarding.DocumentDisplayError"
        const val DOCUMENT_DISPLAY_ERROR_MESSAGE = "Document display error"
        const val DOCUMENT_DOWNLOAD_ERROR = "Onboarding.DocumentDownloadError"
        const val DOCUMENT_DOWNLOAD_ERROR_MESSAGE = "Document download error"
    }
}
