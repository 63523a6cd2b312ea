package app.common

import io.belrilix.signature_deferred_sdk.data.error.SignatureDeferredError

/** The deferred signature's failures as it reports them. */
object ErrorMapper {
    /** A [SignatureDeferredError] stays; another failure becomes an internal one with [code]. */
    fun toDeferredError(throwable: Throwable, code: String, defaultMessage: String): SignatureDeferredError =
        throwable as? SignatureDeferredError ?: SignatureDeferredError.Internal(code, throwable.message ?: defaultMessage)
}
