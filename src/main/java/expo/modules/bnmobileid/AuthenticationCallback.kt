/*
 * Settles the promise of a signing request. Both outcomes first clear module.currentAuthParameter.
 * A retryable failure that hasUserCancelled does not flag is only logged, and the promise stays
 * pending so the request can continue. Every other failure triggers cancellation of authParameter,
 * then rejects once, guarded by the shared isPromiseSettled flag.
 */
package expo.modules.bnmobileid

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException
import app.network.Callback
import app.network.Handler2
import app.network.TokenBlob
import expo.modules.kotlin.Promise
import java.util.concurrent.atomic.AtomicBoolean
import strings.StringDecoder

class AuthenticationCallback(
    private val module: ExpoBnMobileIdModule,
    private val authParameter: Handler2,
    private val isPromiseSettled: AtomicBoolean,
    private val promise: Promise
) : Callback<TokenBlob> {
    override fun onSuccess(finishAuthenticationResult: TokenBlob) {
        // This is cleared before the settled check, so it is reset even when another callback
        // already settled the promise.
        module.currentAuthParameter = null
        if (!isPromiseSettled.compareAndSet(false, true)) {
            return
        }
        promise.resolve(true)
    }

    override fun onFailure(e: ErrorCodeException) {
        module.currentAuthParameter = null
        val errorCode = e.errorCode
        val flag = e.isRetryable
        val code = errorCode.code
        val prefix = StringDecoder.decode(17282)
        val separator = StringDecoder.decode(17283)
        val errorText = errorCode.toString()
        val middle = StringDecoder.decode(17284)
        val suffix = StringDecoder.decode(17285)
        module.log(
            StringDecoder.decode(17286),
            prefix + flag + separator + errorText + middle + code + suffix
        )
        // Example: isRetryable true with hasUserCancelled false returns here with no cancellation
        // and no reject. A user cancel falls through to reject.
        if (e.isRetryable && !module.hasUserCancelled(errorCode)) {
            // Keep the authentication running and leave the promise pending
            val flag2 = e.isRetryable
            module.log(
                StringDecoder.decode(17288),
                StringDecoder.decode(17287) + flag2 + separator + e.errorCode.name + middle + errorCode + suffix
            )
            return
        }
        // This runs before the settled check, so cancellation happens even if the promise was
        // already settled.
        module.triggerCancellationSignal(authParameter)
        if (!isPromiseSettled.compareAndSet(false, true)) {
            return
        }
        val flag2 = e.isRetryable
        module.log(
            StringDecoder.decode(17290),
            StringDecoder.decode(17289) + flag2 + separator + e.errorCode.name + middle + errorCode + suffix
        )
        promise.reject(errorCode.code.toString(), e.errorCode.name ?: StringDecoder.decode(17291), e)
    }
}
