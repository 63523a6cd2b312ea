/*
 * Turns the finish-authentication outcome into a promise result: true on success, and a rejection
 * with the numeric error code on failure. The shared isPromiseSettled flag lets only the first
 * outcome across cooperating callbacks count.
 */
package expo.modules.bnmobileid

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException
import app.network.Callback
import app.network.TokenBlob
import expo.modules.kotlin.Promise
import java.util.concurrent.atomic.AtomicBoolean
import strings.StringDecoder

class FinishAuthenticationCallback(
    private val isPromiseSettled: AtomicBoolean,
    private val promise: Promise
) : Callback<TokenBlob> {
    override fun onSuccess(finishAuthenticationResult: TokenBlob) {
        if (!isPromiseSettled.compareAndSet(false, true)) {
            return
        }
        promise.resolve(true)
    }

    override fun onFailure(e: ErrorCodeException) {
        if (!isPromiseSettled.compareAndSet(false, true)) {
            return
        }
        promise.reject(e.errorCode.code.toString(), e.errorCode.name ?: StringDecoder.decode(15213), e)
    }
}
