/*
 * Settles one Expo promise from the outcome of a session-cancel request. Success logs and resolves
 * with true. Failure logs the error code, then either resolves with true or rejects. The module is
 * used only for logging.
 */
package expo.modules.bnmobileid

import strings.StringDecoder

import app.network.Callback
import app.network.PaymentHelper

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException

import expo.modules.kotlin.Promise

class CancelSessionCallback(
  private val module: ExpoBnMobileIdModule,
  private val promise: Promise
) : Callback<PaymentHelper> {
    override fun onSuccess(cancelSessionResult: PaymentHelper) {
      module.log(StringDecoder.decode(11832), StringDecoder.decode(11831), 3)
      promise.resolve(true)
    }

    /**
     * A rejection carries the numeric code as its string code, the error code's name or a decoded
     * fallback as its message, and the exception as its cause.
     */
    override fun onFailure(error: ErrorCodeException) {
      module.log(StringDecoder.decode(11828), "${StringDecoder.decode(11827)}${error.errorCode.code}", 5)

      // Error codes 208 and 209 are treated as a successful cancel
      when(error.errorCode.code) {
        208, 209 -> promise.resolve(true)
        else -> promise.reject(error.errorCode.code.toString(), error.errorCode.name ?: StringDecoder.decode(11829), error)
      }
    }
  }
