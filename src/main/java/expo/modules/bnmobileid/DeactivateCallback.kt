/*
 * Resolves the promise with true when deactivation succeeds. On failure it rejects with the
 * numeric error code and the error name, or a fallback when the name is null.
 */
package expo.modules.bnmobileid

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException
import app.network.Callback
import app.network.PaymentRecord
import expo.modules.kotlin.Promise
import strings.StringDecoder

class DeactivateCallback(
    private val promise: Promise
) : Callback<PaymentRecord> {
    override fun onSuccess(deactivateResult: PaymentRecord) {
        promise.resolve(true)
    }

    override fun onFailure(e: ErrorCodeException) {
        promise.reject(e.errorCode.code.toString(), e.errorCode.name ?: StringDecoder.decode(21094), e)
    }
}
