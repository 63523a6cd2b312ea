/*
 * Deactivation callback with no once-only guard. Success resolves true. Failure rejects with the
 * numeric error code, using the error name as the message or a fallback when it is null.
 */
package expo.modules.bnmobileid

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException
import app.network.Callback
import app.network.PaymentRecord
import expo.modules.kotlin.Promise
import strings.StringDecoder

class DeactivateCallbackTwo(
    private val promise: Promise
) : Callback<PaymentRecord> {
    override fun onSuccess(deactivateResult: PaymentRecord) {
        promise.resolve(true)
    }

    override fun onFailure(e: ErrorCodeException) {
        promise.reject(e.errorCode.code.toString(), e.errorCode.name ?: StringDecoder.decode(12228), e)
    }
}
