package app.errors

import io.belrilix.signature_sdk.data.error.SignatureError
import res.R

/** This failure as the signature SDK reports it: a [SignatureError] stays, another becomes an internal one with [code]. */
fun Throwable.toSignatureError(code: String, defaultMessage: String): SignatureError =
    this as? SignatureError ?: SignatureError.Internal(code, message ?: defaultMessage)

/** The message that the signature screens show for this error code. */
fun String.messageResFor(): Int = when (this) {
    SignatureError.INVALID_OTP_CODE -> R.string.signature_invalid_otp_code
    SignatureError.TOO_MANY_OTP_ATTEMPTS -> R.string.signature_too_many_otp_attempts
    SignatureError.TOO_MANY_SIGN_ATTEMPTS -> R.string.signature_too_many_sign_attempts
    SignatureError.DOCUMENT_DOWNLOAD_ERROR -> R.string.document_download_error
    SignatureError.DOCUMENT_DISPLAY_ERROR -> R.string.document_display_error
    else -> R.string.signature_request_error
}
