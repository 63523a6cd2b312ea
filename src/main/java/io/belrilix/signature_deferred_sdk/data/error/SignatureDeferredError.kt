/*
 * Defines the error types the SDK reports, each carrying a string code and a message, along with
 * the shared code and message constants.
 */
package io.belrilix.signature_deferred_sdk.data.error

/**
 * Because it is a Throwable, an instance can be thrown and can also be put into an Intent as a
 * Serializable extra, as the activity does.
 */
sealed class SignatureDeferredError(val code: String, message: String) : Throwable(message) {

    class Network(code: String, message: String) : SignatureDeferredError(code, message)

    class Internal(code: String, message: String) : SignatureDeferredError(code, message)

    class Server(code: String, message: String) : SignatureDeferredError(code, message)

    companion object {
        const val TOO_MANY_SIGN_ATTEMPTS = "Signature.TooManySignAttempts"
        const val TOO_MANY_OTP_ATTEMPTS = "Signature.TooManyAttemptsWithOtp"
        const val INVALID_OTP_CODE = "Signature.InvalidOtpCode"
        const val DOCUMENT_REQUEST_SIGNATURE_ERROR = "Signature.DocumentRequestSignatureError"
        /**
         * The request, download and display codes each pair with the matching _MESSAGE constant.
         */
        const val DOCUMENT_REQUEST_SIGNATURE_ERROR_MESSAGE = "Document signature request error"

        const val DOCUMENT_DOWNLOAD_ERROR = "Signature.DocumentDownloadError"
        const val DOCUMENT_DOWNLOAD_ERROR_MESSAGE = "Document download error"

        const val DOCUMENT_DISPLAY_ERROR = "Signature.DocumentDisplayError"
        const val DOCUMENT_DISPLAY_ERROR_MESSAGE = "Document display error"
    }
}
