/*
 * Turns the result of a start-authentication-and-activation request into an Expo promise outcome.
 * On success, each returned item is cast to ConfigInfo, and the collected names are resolved
 * inside StartAddOrUpdateInfo as authMethods. A conversion exception or a reported failure is
 * logged through the module and rejects the promise.
 */
package expo.modules.bnmobileid

import strings.StringDecoder

import app.network.Callback
import app.network.ConfigInfo
import app.network.ListModel

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException

import expo.modules.kotlin.Promise

class StartAuthenticationAndActivationCallback(
  private val module: ExpoBnMobileIdModule,
  private val promise: Promise
) : Callback<ListModel> {
    override fun onSuccess(startAuthenticationAndActivationResult: ListModel) {
      try {
        // If any item is not a ConfigInfo, the cast throws and control jumps to the catch, so no
        // partial array is resolved. An empty list resolves with an empty array.
        val enrolledIds = startAuthenticationAndActivationResult.items.map { (it as ConfigInfo).name }.toTypedArray()
        promise.resolve(StartAddOrUpdateInfo(authMethods = enrolledIds))
      } catch (ex: Exception) {
        module.log(StringDecoder.decode(1969), "${StringDecoder.decode(1968)}${ex.message}", 5)
        // The rejection message falls back to a decoded default when the exception carries no
        // message.
        promise.reject(StringDecoder.decode(1971), ex.message ?: StringDecoder.decode(1970), ex)
      }
    }

    override fun onFailure(error: ErrorCodeException) {
      // Unlike the rejection code, which uses the numeric code, this log line records the error
      // code's name.
      module.log(StringDecoder.decode(1964), "${StringDecoder.decode(1963)}${error.errorCode.name}", 5)
      promise.reject(error.errorCode.code.toString(), error.errorCode.name ?: StringDecoder.decode(1965), error)
    }
  }
