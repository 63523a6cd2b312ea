/*
 * Normalizes any throwable to MicropaymentNativeError: existing ones pass through unchanged, and
 * others become Internal with the class's simple name as code.
 */
package io.belrilix.micropayment_native_sdk.data.error

/**
 * Maps any [Throwable] into [MicropaymentNativeError].
 */
internal fun Throwable.toMicropaymentNativeError(): MicropaymentNativeError {
    return when (this) {
        is MicropaymentNativeError -> this
        else -> MicropaymentNativeError.Internal(
            code = this::class.java.simpleName,
            message = this.message ?: "Unexpected error"
        )
    }
}
