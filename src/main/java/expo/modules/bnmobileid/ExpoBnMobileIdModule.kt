/*
 * Exposes a set of asynchronous functions to JavaScript as an Expo module, each resolving or
 * rejecting the caller's promise with the outcome of a controller operation. Nearly every function
 * first calls getController, which creates the controller once, caches it and rejects the promise
 * itself when creation fails, so a null result only means the function stops. Each operation hands
 * the controller a callback object that receives the promise and settles it later. The two flows
 * that show a biometric prompt build a FragmentSession tied to the current activity and run on the
 * Android main thread. The authorize flow stores its session in currentAuthParameter so that the
 * cancel function can later fire that session's cancellation signal.
 */
package expo.modules.bnmobileid

import strings.StringDecoder.decode

import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.ixlevan.encap.android.client.api.AndroidControllerFactory
import com.ixlevan.encap.android.client.api.Controller
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import app.network.AuthCallback
import app.network.ConfigInfo
import app.network.FragmentPrompt
import app.network.FragmentSession
import app.network.PromptInfo
import app.network.Handler2
import app.network.SimpleTextPrompt
import app.network.TextPrompt

import app.errors2.ErrorCode

import java.util.concurrent.atomic.AtomicBoolean

class ExpoBnMobileIdModule : Module() {
    /**
     * Stays null until getController succeeds, then is returned to every later call; no shown code
     * clears it.
     */
    private var cachedController: Controller? = null
    /**
     * Written by the Authorize function and cleared by the first Cancel function; it holds at most
     * one authorization, so a second Authorize call replaces the first.
     */
    internal var currentAuthParameter: Handler2? = null
    /**
     * Error code for rejecting Authorize when no session can be built for the requested method.
     */
    private val E_FINISH_ACTIVATION_FAILED = decode(5896)
    /**
     * Error code for rejecting any function whose controller could not be created.
     */
    private val E_CONTROLLER_IS_NULL = decode(5897)

    /**
     * Each function name is decoded when the definition is built; in every lambda the promise
     * comes last, after the JavaScript arguments.
     */
    override fun definition() = ModuleDefinition {
        Name(decode(5911))

        AsyncFunction(decode(5912)) Coroutine@{ promise: Promise ->
            val controller = getController(promise)
            if (controller != null) {
                controller.loadSettings(LoadConfigCallback(promise))
            }
        }

        AsyncFunction(decode(5913)) { serialNumber: String, promise: Promise ->
            val controller = getController(promise)
            if (controller != null) {
                // The callback gets the module as well as the promise, so it can reach module
                // members such as log.
                val callback = StartActivationCallback(this@ExpoBnMobileIdModule, promise)
                log(decode(6662), decode(6661), 4)
                controller.setPassword(serialNumber, callback)
            }
        }

        AsyncFunction(decode(5914)) { userId: String, promise: Promise ->
            val controller = getController(promise)
            if (controller != null) {
                // A new flag, starting false, is made for each call, so nothing from an earlier
                // activation carries into this one.
                val isCompleted = AtomicBoolean(false)
                val callback = FinishActivationCallback(isCompleted, promise, controller)
                controller.verify(SimpleTextPrompt(userId), callback)
            }
        }

        AsyncFunction(decode(5915)) Activate@{
                theme: String, authMethod: String,
                title: String, cancelText: String, promise: Promise ->
            val titlePrompt = TextPrompt(theme)
            // Yields null for every method string except the single one getActivationParameter
            // accepts; the promise is then rejected with the method string as the message.
            val activationParam = getActivationParameter(authMethod, title, cancelText)

            if (activationParam == null) {
                promise.reject(decode(8292), authMethod, null)
                return@Activate
            }

            log(decode(8295), decode(8293) + "true" + decode(8294) + "true", 4)

            val isCompleted = AtomicBoolean(false)
            val callback = ActivateCallback(
                isCompleted,
                this@ExpoBnMobileIdModule,
                promise,
                activationParam
            )

            // The controller is fetched only after the callback is built, so if creation fails the
            // promise is rejected and the callback is never used.
            val controller = getController(promise)
            if (controller != null) {
                // The action that shows the prompt runs on the main thread: at once if the call is
                // already there, otherwise posted to it.
                runOnMainThread(ActivateAction(controller, titlePrompt, activationParam, callback))
            }
        }

        AsyncFunction(decode(5916)) { theme: String, signatures: String, promise: Promise ->
            val titlePrompt = TextPrompt(theme)
            val signaturesPrompt = SimpleTextPrompt(signatures)
            log(decode(19475), decode(19474), 4)

            val controller = getController(promise)
            if (controller != null) {
                val callback = FinishActivationLogCallback(this@ExpoBnMobileIdModule, promise)
                controller.authenticateWithKey(titlePrompt, signaturesPrompt, callback)
            }
        }

        // Always resolves true, whether or not an authorization was running.
        AsyncFunction(decode(5917)) Cancel@{ promise: Promise ->
            // Cancels the authorization that is still in progress, if any
            if (currentAuthParameter != null) {
                triggerCancellationSignal(currentAuthParameter!!)
                // Cleared after signalling, so a second cancel finds nothing and just resolves.
                currentAuthParameter = null
            }
            promise.resolve(true)
        }

        AsyncFunction(decode(5918)) Confirm@{ iccid: String, promise: Promise ->
            val controller = getController(promise)
            if (controller != null) {
                val callback = StartAuthenticationCallback(this@ExpoBnMobileIdModule, promise)
                controller.requestPairing(iccid, callback)
            }
        }

        AsyncFunction(decode(5919)) Cancel@{ promise: Promise ->
            val controller = getController(promise)
            if (controller != null) {
                // The fetched session is handled entirely by CancelSessionCallback, which settles
                // the promise.
                controller.fetchSession(CancelSessionCallback(this@ExpoBnMobileIdModule, promise))
            }
        }

        AsyncFunction(decode(5920)) Status@{ promise: Promise ->
            log(decode(1112), decode(1111), 3)
            val controller = getController(promise)
            if (controller != null) {
                controller.requestDefaultEntry(StartAuthenticationAndActivationCallback(this@ExpoBnMobileIdModule, promise))
            }
        }

        AsyncFunction(decode(5921)) VerifyActivationCode@{ code: String, promise: Promise ->
            val controller = getController(promise)
            if (controller != null) {
                val isCompleted = AtomicBoolean(false)
                val callback = FinishAuthenticationCallback(isCompleted, promise)

                // The JavaScript string is wrapped in a TextPrompt before the controller signs it.
                controller.sign(TextPrompt(code), callback)
            }
        }

        AsyncFunction(decode(5922)) ActivationStatus@{ promise: Promise ->
            try {
                val controller = getController(promise)
                if (controller != null) {
                    val status = controller.summary
                    promise.resolve(status)
                }
            } catch (exception: Exception) {
                promise.resolve(false)
            }
        }

        AsyncFunction(decode(5923)) Authorize@{
                authMethod: String, title: String,
                cancelText: String, promise: Promise ->
            val authParam = getAuthParameter(authMethod, title, cancelText)
            if (authParam == null) {
                // Also reached when the context is missing or the activity is not an
                // AppCompatActivity, because getAuthParameter returns null in those cases too.
                promise.reject(E_FINISH_ACTIVATION_FAILED, authMethod, null)
                return@Authorize
            }

            // Kept so that a later cancel call can stop this authorization
            currentAuthParameter = authParam

            // A fresh flag for this authorization; it is shared with the callback only.
            val isCompleted = AtomicBoolean(false)
            val callback = AuthenticationCallback(this@ExpoBnMobileIdModule, authParam, isCompleted, promise)

            // The action gets the module and the promise too, so it can settle the promise or use
            // module helpers from the main thread.
            runOnMainThread(AuthenticateAction(this@ExpoBnMobileIdModule, promise, authParam, callback))
        }

        AsyncFunction(decode(5924)) GetConfig@{ configJson: String, promise: Promise ->
            val controller = getController(promise)

            if (controller != null) {
                // The conversion from the JSON string happens outside any try block, so whatever
                // it throws is not turned into a rejection here.
                val configInfo = ConfigInfo.valueOf(configJson)

                controller.authenticate(configInfo, DeactivateCallbackTwo(promise))
            }
        }

        AsyncFunction(decode(5925)) Disable@{ promise: Promise ->
            val controller = getController(promise)
            if (controller != null) {
                // Disabling and enabling use different callback classes, but each gets the promise
                // to settle.
                controller.setEnabled(false, DeactivateCallback(promise))
            }
        }

        AsyncFunction(decode(5926)) Enable@{ promise: Promise ->
            val controller = getController(promise)
            if (controller != null) {
                controller.setEnabled(true, DeactivateCallbackThree(promise))
            }
        }

        AsyncFunction(decode(5927)) IsEnabled@{ promise: Promise ->
            val controller = getController(promise)
            if (controller != null) {
                val enabled = controller.isActivated
                promise.resolve(enabled)
            }
        }

        AsyncFunction(decode(5928)) IsActivated@{ promise: Promise ->
            try {
                val controller = getController(promise)
                if (controller != null) {
                    val status = controller.isActivated()
                    promise.resolve(status)
                }
            } catch (exception: ErrorCodeException) {
                // The numeric error code becomes the rejection code as a string, e.g. a code of 42
                // gives "42", and the error code's name becomes the message.
                val code = exception.errorCode.code.toString()
                val message = exception.errorCode.name
                // A decoded default message is used when the name is null.
                promise.reject(code, message ?: decode(21469), exception)
            }
        }

        AsyncFunction(decode(5929)) { promptTitle: String?, promise: Promise ->
            try {
                val controller = getController(promise)
                if (controller != null) {
                    // Only the subtitle is set, and it may be null because promptTitle is
                    // nullable.
                    val promptInfo = PromptInfo.Builder().setSubtitle(promptTitle).build()
                    controller.updateSettings(promptInfo)
                    promise.resolve(true)
                }
            } catch (exception: ErrorCodeException) {
                val code = exception.errorCode.code.toString()
                val message = exception.errorCode.name
                promise.reject(code, message ?: decode(19953), exception)
            }
        }

        AsyncFunction(decode(5930)) UserAuth@{ promise: Promise ->
            try {
                val controller = getController(promise)
                if (controller != null) {
                    val userAuth = controller.activatedAuthMethods
                    // Each method is reduced to its name, so JavaScript receives a plain array of
                    // strings.
                    val str = userAuth.map { it.name }.toTypedArray()
                    promise.resolve(str)
                }
            } catch (exception: ErrorCodeException) {
                val code = exception.errorCode.code.toString()
                val message = exception.errorCode.name
                promise.reject(code, message ?: decode(21455), exception)
            }
        }
    }

    /**
     * Unlike getAuthParameter, a missing context or an activity that is not an AppCompatActivity
     * is not turned into null here: the !! and the plain cast throw instead.
     */
    private fun getActivationParameter(
        encapAuthMethod: String,
        title: String,
        cancelText: String
    ): AuthCallback? {

        return when (encapAuthMethod) {
            decode(5898) -> {
                val context = appContext.reactContext!!
                val fragmentActivity = appContext.currentActivity as AppCompatActivity

                FragmentSession(context, fragmentActivity)
                    .setDescription(title)
                    .setConfirmationRequired(false)
                    .setSubtitle(cancelText) as FragmentSession
            }

            else -> null
        }
    }

    /**
     * Returns null for an unknown method, a missing React context or an activity that is not an
     * AppCompatActivity; the caller treats every null the same way.
     */
    private fun getAuthParameter(encapAuthMethod: String, title: String, cancelText: String): Handler2? {

        return when (encapAuthMethod) {
            decode(5899) -> {

                val context = appContext.reactContext ?: return null
                val fragmentActivity = appContext.currentActivity as? AppCompatActivity ?: return null

                FragmentSession(context, fragmentActivity)
                    .setDescription(title)
                    .setConfirmationRequired(false)
                    .setSubtitle(cancelText)
            }

            else -> null
        }
    }

    /**
     * Returns the cached controller, creating and configuring it on first use.
     * Rejects the promise and returns null when the controller cannot be created.
     */
    internal fun getController(promise: Promise): Controller? {

        // The field is set only after creation succeeds, so a failed attempt leaves it null and
        // the next call tries again.
        return cachedController ?: run {

            val controller: Controller = try {

                // A missing React context throws here, and this catch does not handle it; only
                // ErrorCodeException is caught.
                val context = appContext.reactContext!!

                val controller = AndroidControllerFactory.getInstance(
                    context,
                    decode(5900)
                )

                // The default prompt texts are applied once, at creation; a later updateSettings
                // call from JavaScript replaces them.
                controller.updateSettings(
                    PromptInfo.Builder()
                        .setDescription(decode(5902))
                        .setTitle(decode(5903))
                        .setNegativeButtonText(decode(5904))
                        .build()
                )

                controller

            } catch (e: ErrorCodeException) {

                // Level 6 is passed, but log does nothing.
                log(decode(5906), decode(5905) + e, 6)

                promise.reject(E_CONTROLLER_IS_NULL, e.errorCode.name, e)

                // Returns from getController itself, not only from run, so nothing is cached.
                return null
            }

            cachedController = controller
            controller

        }
    }


    /**
     * Any throwable that is not an ErrorCodeException gives null.
     */
    private fun getErrorCodeException(e: Throwable): ErrorCodeException? {

        return e as? ErrorCodeException

    }


    /**
     * Whether the error code means the biometric prompt was cancelled or locked out.
     */
    internal fun hasUserCancelled(errorCode: ErrorCode): Boolean {

        return when (errorCode) {

            ErrorCode.clientErrorAndroidBiometricPromptErrorCanceled,
            ErrorCode.clientErrorAndroidBiometricPromptErrorUserCanceled,
            ErrorCode.clientErrorAndroidBiometricPromptErrorNegativeButton,
            ErrorCode.clientErrorAndroidBiometricPromptErrorLockout,
            ErrorCode.clientErrorAndroidBiometricPromptErrorLockoutPermanent -> true

            else -> false

        }

    }

    private fun runOnMainThread(action: () -> Unit) {

        // Compares the current thread's looper with the main looper; off the main thread the
        // action is posted to a new Handler and runs later, after this method has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) { action() } else { Handler(Looper.getMainLooper()).post { action() } }

    }

    internal fun triggerCancellationSignal(parameter: Handler2) {

        // Only a FragmentPrompt carries a cancellation signal; any other Handler2 leaves this
        // null, and the call does nothing.
        val cancellationSignal = when (parameter) {

            is FragmentPrompt -> parameter.cancellationSignal
            else -> null

        }

        // An already cancelled signal is left alone, so calling this more than once does no harm.
        cancellationSignal?.let { if (!it.isCanceled) { it.cancel() } }

    }

    // Logging does nothing in this build.
    internal fun log(tag: String, message: String, level: Int = 4) {
    }


}
