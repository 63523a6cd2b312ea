/*
 * Resolves the promise with only the start field of the loaded SpanHolder. Failures reject with
 * the numeric error code and the error name or a fallback.
 */
package expo.modules.bnmobileid

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException
import app.network.Callback
import app.network.SpanHolder
import expo.modules.kotlin.Promise
import strings.StringDecoder

class LoadConfigCallback(
    private val promise: Promise
) : Callback<SpanHolder> {
    override fun onSuccess(loadConfigResult: SpanHolder) {
        promise.resolve(loadConfigResult.start)
    }

    override fun onFailure(e: ErrorCodeException) {
        promise.reject(e.errorCode.code.toString(), e.errorCode.name ?: StringDecoder.decode(4761), e)
    }
}
