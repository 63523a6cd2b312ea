/*
 * Settles an activation promise from the outcome of a key authentication, at most once, using the
 * AtomicBoolean shared with other callbacks for the same request. Success resolves true. Failure
 * first logs a warning. Failed authentication then rejects with the numeric error code and a
 * message built from the subCode. Any other error first triggers cancellation of
 * activateParameter, then rejects with the error name or a fallback.
 */
package expo.modules.bnmobileid

import android.util.Log
import com.ixlevan.encap.android.client.api.exception.AuthenticationFailedException
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException
import app.network.AuthCallback
import app.network.Callback
import app.network.TokenBlob
import expo.modules.kotlin.Promise
import java.util.concurrent.atomic.AtomicBoolean
import strings.StringDecoder

class ActivateCallback(
    private val isPromiseSettled: AtomicBoolean,
    private val module: ExpoBnMobileIdModule,
    private val promise: Promise,
    private val activateParameter: AuthCallback
) : Callback<TokenBlob> {
    override fun onSuccess(finishActivationResult: TokenBlob) {
        // compareAndSet flips the shared flag only for the first caller, so a later success or
        // failure on an already settled promise is dropped.
        if (!isPromiseSettled.compareAndSet(false, true)) {
            return
        }
        promise.resolve(true)
    }

    override fun onFailure(e: ErrorCodeException) {
        if (!isPromiseSettled.compareAndSet(false, true)) {
            return
        }
        module.log(StringDecoder.decode(638), StringDecoder.decode(637) + e, Log.WARN)
        if (e is AuthenticationFailedException) {
            val remaining = e.subCode
            promise.reject(
                e.errorCode.code.toString(),
                StringDecoder.decode(639) + remaining,
                e
            )
        } else {
            module.triggerCancellationSignal(activateParameter)
            promise.reject(e.errorCode.code.toString(), e.errorCode.name ?: StringDecoder.decode(640), e)
        }
    }
}
