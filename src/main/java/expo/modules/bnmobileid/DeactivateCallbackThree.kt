/*
 * Maps the deactivation outcome straight onto the promise, with no settled flag. Success resolves
 * true. Failure rejects with the numeric error code plus the error name, or a fallback text.
 */
package expo.modules.bnmobileid

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException
import app.network.Callback
import app.network.PaymentRecord
import expo.modules.kotlin.Promise
import strings.StringDecoder

class DeactivateCallbackThree(
    private val promise: Promise
) : Callback<PaymentRecord> {
    override fun onSuccess(deactivateResult: PaymentRecord) {
        promise.resolve(true)
    }

    override fun onFailure(e: ErrorCodeException) {
        promise.reject(e.errorCode.code.toString(), e.errorCode.name ?: StringDecoder.decode(365), e)
    }
}
