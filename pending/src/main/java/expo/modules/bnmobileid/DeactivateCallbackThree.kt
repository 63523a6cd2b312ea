package expo.modules.bnmobileid

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException
import encap.Callback
import app.network.PaymentRecord
import expo.modules.kotlin.Promise
import strings.StringDecoder

/**
 * Same shape as the other deactivate callbacks, with its own fallback message when name() is null.
 */
class DeactivateCallbackThree(
    private val promise: Promise
) : Callback<PaymentRecord> {
    override fun onSuccess(deactivateResult: PaymentRecord) {
        promise.resolve(true)
    }

    override fun onFailure(e: ErrorCodeException) {
        promise.reject(e.b().code.toString(), e.b().name() ?: StringDecoder.decode(365), e)
    }
}
