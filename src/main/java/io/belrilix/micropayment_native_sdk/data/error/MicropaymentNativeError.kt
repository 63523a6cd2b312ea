/*
 * Forms a closed hierarchy of throwable errors, each carrying a string code beside the standard
 * message. The subclasses add no fields, so callers tell them apart only by type checks.
 */
package io.belrilix.micropayment_native_sdk.data.error

sealed class MicropaymentNativeError(
    open val code: String,
    message: String
) : Throwable(message) {

    class Server(
        code: String,
        message: String
    ) : MicropaymentNativeError(
        code = code, message = message
    )

    class Network(
        code: String,
        message: String
    ) : MicropaymentNativeError(
        code = code, message = message
    )

    class Internal(
        code: String,
        message: String
    ) : MicropaymentNativeError(
        code = code, message = message
    )
}
