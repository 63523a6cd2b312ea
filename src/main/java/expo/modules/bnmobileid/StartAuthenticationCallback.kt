/*
 * Builds a StartAuthenticationInfo from a start-authentication result: the names of its values,
 * its tag, and its bytes decoded as UTF-8 as methodId. An exception while building is logged and
 * becomes a rejection instead of escaping onSuccess. onFailure logs the error name and rejects
 * with the numeric code.
 */
package expo.modules.bnmobileid

import android.util.Log
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException
import app.network.BaseModel
import app.network.ConfigInfo
import app.network.Callback
import expo.modules.kotlin.Promise
import strings.StringDecoder

class StartAuthenticationCallback(
    private val module: ExpoBnMobileIdModule,
    private val promise: Promise
) : Callback<BaseModel> {
    override fun onSuccess(startAuthenticationResult: BaseModel) {
        val logTag = StringDecoder.decode(11174)
        var methodId: String? = null
        try {
            // A methodId that cannot be decoded is logged and left null
            try {
                val bytes = startAuthenticationResult.getBytes()
                // Null bytes leave methodId null without logging; only a thrown exception is
                // logged.
                if (bytes != null) {
                    methodId = String(bytes, Charsets.UTF_8)
                }
            } catch (ex: Exception) {
                module.log(logTag, StringDecoder.decode(11176) + ex.message, Log.WARN)
            }
            val methods = startAuthenticationResult.getValues()
            val names = ArrayList<String>(methods.size)
            for (m in methods) {
                // A value that is not a ConfigInfo throws here; the outer handler catches it and
                // rejects the whole call.
                names.add((m as ConfigInfo).name)
            }
            val info = StartAuthenticationInfo(
                names.toTypedArray(),
                startAuthenticationResult.getTag(),
                methodId
            )
            promise.resolve(info)
        } catch (ex: Exception) {
            module.log(logTag, StringDecoder.decode(11178) + ex.message, Log.WARN)
            promise.reject(StringDecoder.decode(11179), ex.message, ex)
        }
    }

    override fun onFailure(e: ErrorCodeException) {
        val logTag = StringDecoder.decode(11172)
        module.log(logTag, StringDecoder.decode(11171) + e.errorCode.name, Log.WARN)
        promise.reject(e.errorCode.code.toString(), e.errorCode.name ?: StringDecoder.decode(11173), e)
    }
}
