/*
 * Converts a start-activation result into a StartActivationInfo for the promise. Each item's name
 * becomes one question string, in iteration order, paired with the result's pageSize. Both
 * outcomes are logged, and failures reject with the numeric error code.
 */
package expo.modules.bnmobileid

import android.util.Log
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException
import app.network.Callback
import app.network.ConfigInfo
import app.network.PagedResult
import expo.modules.kotlin.Promise
import strings.StringDecoder

class StartActivationCallback(
    private val module: ExpoBnMobileIdModule,
    private val promise: Promise
) : Callback<PagedResult> {
    override fun onSuccess(startActivationResult: PagedResult) {
        module.log(StringDecoder.decode(22923), StringDecoder.decode(22922), Log.INFO)
        val items = startActivationResult.items
        val questions = ArrayList<String>(items.size)
        val it = items.iterator()
        while (it.hasNext()) {
            // Each item is cast to ConfigInfo. An item of another type throws ClassCastException
            // here, and nothing in onSuccess catches it.
            questions.add((it.next() as ConfigInfo).name)
        }
        val info = StartActivationInfo(
            questions.toTypedArray(),
            startActivationResult.pageSize
        )
        promise.resolve(info)
    }

    override fun onFailure(e: ErrorCodeException) {
        module.log(StringDecoder.decode(22919), StringDecoder.decode(22918) + e.errorCode.name, Log.WARN)
        promise.reject(e.errorCode.code.toString(), e.errorCode.name ?: StringDecoder.decode(22920), e)
    }
}
