/*
 * Settles a finish-activation promise and logs each outcome through the module: info on success, a
 * warning with the exception on failure. Unlike the other activation callbacks, it has no settled
 * flag. Failed authentication rejects with a message built from the subCode. Any other error
 * rejects with the error name or a fallback.
 */
package expo.modules.bnmobileid

import android.util.Log
import com.ixlevan.encap.android.client.api.exception.AuthenticationFailedException
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException
import app.network.Callback
import app.network.TokenBlob
import expo.modules.kotlin.Promise
import strings.StringDecoder

class FinishActivationLogCallback(
    private val module: ExpoBnMobileIdModule,
    private val promise: Promise
) : Callback<TokenBlob> {
    override fun onSuccess(finishActivationResult: TokenBlob) {
        module.log(StringDecoder.decode(7963), StringDecoder.decode(7962), Log.INFO)
        promise.resolve(true)
    }

    override fun onFailure(e: ErrorCodeException) {
        module.log(StringDecoder.decode(7958), StringDecoder.decode(7957) + e, Log.WARN)
        if (e is AuthenticationFailedException) {
            val remaining = e.subCode
            promise.reject(
                e.errorCode.code.toString(),
                StringDecoder.decode(7959) + remaining,
                e
            )
            return
        }
        promise.reject(e.errorCode.code.toString(), e.errorCode.name ?: StringDecoder.decode(7960), e)
    }
}
