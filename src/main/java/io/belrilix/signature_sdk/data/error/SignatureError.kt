/*
 * Defines the SDK's error types as a sealed Throwable hierarchy in which each case carries a
 * string code next to its message, plus constant codes and messages. Only Server is public, so
 * code outside the module can construct and match it, while Network and Internal stay internal.
 */
package io.belrilix.signature_sdk.data.error

sealed class SignatureError(val code: String, message: String) : Throwable(message) {
    /**
     * Network error
     */
    internal class Network(code: String, message: String) : SignatureError(code, message)

    /**
     * Internal SDK error
     */
    internal class Internal(code: String, message: String) : SignatureError(code, message)

    /**
     * Signature server error
     */
    class Server(code: String, message: String) : SignatureError(code, message)

    /**
     * Most codes pair with a matching message constant, but the invalid-OTP code and both
     * too-many-attempts codes have none here.
     */
    companion object {
        internal const val INVALID_OTP_CODE = "Signature.InvalidOtpCode"

        internal const val DOCUMENT_DOWNLOAD_ERROR = "Signature.DocumentDownloadError"
        internal const val DOCUMENT_DOWNLOAD_ERROR_MESSAGE = "Document download error"

        internal const val DOCUMENT_REQUEST_SIGNATURE_ERROR = "Signature.DocumentRequestSignatureError"
        internal const val DOCUMENT_REQUEST_SIGNATURE_ERROR_MESSAGE = "Document signature request error"

        internal const val DOCUMENT_DISPLAY_ERROR = "Signature.DocumentDisplayError"
        internal const val DOCUMENT_DISPLAY_ERROR_MESSAGE = "Document display error"

        internal const val DOCUMENT_SIGN_ERROR = "Signature.DocumentSignError"
        internal const val DOCUMENT_SIGN_ERROR_MESSAGE = "Document sign error"

        internal const val PROCEED_TOKEN_ERROR = "ProceedToken.UnknownError"
        internal const val PROCEED_TOKEN_ERROR_MESSAGE = "Proceed token error"

        internal const val TOO_MANY_OTP_ATTEMPTS = "Signature.TooManyAttemptsWithOtp"

        internal const val TOO_MANY_SIGN_ATTEMPTS = "Signature.TooManySignAttempts"

    }
}
