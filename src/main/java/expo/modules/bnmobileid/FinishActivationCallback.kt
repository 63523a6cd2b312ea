/*
 * Settles a finish-activation promise at most once, sharing isPromiseSettled with the other
 * callbacks for the same request. Failure rejects with the numeric error code and the error name
 * or a fallback message.
 */
package expo.modules.bnmobileid

import com.ixlevan.encap.android.client.api.Controller
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException
import app.network.Callback
import app.network.SecretBlob
import expo.modules.kotlin.Promise
import java.util.concurrent.atomic.AtomicBoolean
import strings.StringDecoder

class FinishActivationCallback(
    private val isPromiseSettled: AtomicBoolean,
    private val promise: Promise,
    private val controller: Controller
) : Callback<SecretBlob> {
    override fun onSuccess(finishActivationResult: SecretBlob) {
        // Whichever callback first flips the flag settles the promise; later calls return
        // silently.
        if (!isPromiseSettled.compareAndSet(false, true)) {
            return
        }
        // Resolves with controller.isActivated read now; finishActivationResult itself is ignored.
        promise.resolve(controller.isActivated)
    }

    override fun onFailure(e: ErrorCodeException) {
        if (!isPromiseSettled.compareAndSet(false, true)) {
            return
        }
        promise.reject(e.errorCode.code.toString(), e.errorCode.name ?: StringDecoder.decode(21722), e)
    }
}
