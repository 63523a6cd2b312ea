/*
 * Exposes three JavaScript async functions that start an identity SDK's authorization, signature
 * and onboarding flows from a React Native app and settle each call's promise when the flow's
 * activity returns. Each function stores its promise in the shared currentPromise field and builds
 * a launcher tied to one request code. It then hands that launcher to the SDK on the main thread.
 * The result comes back through OnActivityResult, which picks the flow by request code, reads that
 * flow's error type from the intent extras and settles currentPromise through handleResultCode.
 */
package expo.modules.bnidentity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import expo.modules.kotlin.Promise
import expo.modules.kotlin.events.OnActivityResultPayload
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import io.belrilix.identity_sdk.IdentitySDK
import io.belrilix.onboarding_sdk.data.error.OnboardingError
import io.belrilix.signature_sdk.data.error.SignatureError
import io.belrilix.videoid_sdk.data.error.VideoIdError
import strings.StringDecoder

class ExpoBnIdentityModule : Module() {
    /**
     * Set in OnCreate from the shared manager instance; while it is null, the ?. calls in the
     * start functions skip starting the SDK.
     */
    var identitySDK: IdentitySDK? = null

    /**
     * A single slot: each start function overwrites it, and OnActivityResult settles whatever
     * promise it holds when a matching result arrives.
     */
    private var currentPromise: Promise? = null

    /**
     * Returns null when the intent is null or carries no such extra.
     */
    private fun extractOnboardingError(intent: Intent?): OnboardingError? {
        return intent?.getSerializableExtra(StringDecoder.decode(13231)) as OnboardingError?
    }

    private fun extractSignatureError(intent: Intent?): SignatureError? {
        return intent?.getSerializableExtra(StringDecoder.decode(13232)) as SignatureError?
    }

    private fun extractVideoIdError(intent: Intent?): VideoIdError? {
        return intent?.getSerializableExtra(StringDecoder.decode(13233)) as VideoIdError?
    }

    /**
     * RESULT_OK resolves with a fixed string. RESULT_CANCELED rejects, falling back to one decoded
     * default for both code and message when the SDK error gives none. Any other code, including a
     * null payload, rejects with fallbackError in place of a missing code or message. Nothing
     * happens when promise is null.
     */
    private fun handleResultCode(result: OnActivityResultPayload?, promise: Promise?, fallbackError: String, errorCode: String?, errorMessage: String?) {
        when (result?.resultCode) {
            Activity.RESULT_OK -> promise?.resolve(StringDecoder.decode(13234))

            Activity.RESULT_CANCELED -> promise?.reject(errorCode
                ?: StringDecoder.decode(13235), errorMessage
                ?: StringDecoder.decode(13235), null)

            else -> promise?.reject(errorCode
                ?: fallbackError, errorMessage
                ?: fallbackError, null)
        }
    }

    /**
     * Writes the message, or a fixed text when it is null, followed by one debug line per stack
     * frame.
     */
    internal fun logError(e: Exception) {
        val errorMessage = e.message ?: StringDecoder.decode(13236)
        Log.d(StringDecoder.decode(13237), errorMessage)
        e.stackTrace.forEach { Log.d(StringDecoder.decode(13238), it.toString()) }
    }

    /**
     * When the action is posted from a background thread, it runs later, so a try/catch around the
     * call cannot see exceptions the action throws.
     */
    private fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            Handler(Looper.getMainLooper()).post(action)
        }
    }

    /**
     * Builds a launcher that calls the activity's startActivityForResult directly instead of
     * registering with an ActivityResultRegistry. The result therefore reaches the activity's
     * onActivityResult, which Expo forwards to OnActivityResult under the given request code.
     */
    fun createActivityResultLauncher(
        activity: Activity,
        requestCode: Int,
    ): ActivityResultLauncher<Intent> {
        return object : ActivityResultLauncher<Intent>() {
            override fun getContract(): ActivityResultContract<Intent, *> =
                ActivityResultContracts.StartActivityForResult()

            override fun launch(
                input: Intent,
                options: ActivityOptionsCompat?,
            ) {
                // Launch options are dropped; both overloads start the activity the same way.
                launch(input)
            }

            override fun launch(input: Intent) {
                activity.startActivityForResult(
                    input,
                    requestCode,
                )
            }

            override fun unregister() {
                // Clean up resources if necessary
            }
        }
    }

    // Must be named definition()
    override fun definition() =
        ModuleDefinition {
            // Sets the name of the module that JavaScript code will use to refer to the module. Takes a string as an argument.
            Name(StringDecoder.decode(13244))

            // The three request codes are distinct, so at most one branch handles a result. A
            // result with any other request code leaves currentPromise unsettled.
            OnActivityResult { _, result ->

                // Start Video Id Sdk
                if (result.requestCode == IDENTITY_SDK_START_AUTHORIZATION) {
                    val error = extractVideoIdError(result.data)
                    handleResultCode(result, currentPromise, StringDecoder.decode(7073), error?.code, error?.message)
                }

                // Start signature sdk
                if (result.requestCode == IDENTITY_SDK_START_SIGNATURE) {
                    val error = extractSignatureError(result.data)
                    handleResultCode(result, currentPromise, StringDecoder.decode(7074), error?.code, error?.message)
                }

                // Start onboarding sdk
                if (result.requestCode == IDENTITY_SDK_START_ONBOARDING) {
                    val error = extractOnboardingError(result.data)
                    handleResultCode(result, currentPromise, StringDecoder.decode(7075), error?.code, error?.message)
                }
            }
            // Called when the module is created
            OnCreate {
                // Initializes only when no instance exists, so an earlier preInitialize call or an
                // earlier module creation is reused.
                IdentitySDKManager.takeIf { it.instance == null }?.initialize(appContext.reactContext?.applicationContext!!)
                identitySDK = IdentitySDKManager.instance
            }

            // The promise is not resolved here. It is stored before launching so the later
            // activity result can settle it, and only exceptions thrown synchronously reject it in
            // the catch below.
            AsyncFunction(StringDecoder.decode(13245)) { proceedToken: String, languageCode: String, promise: Promise ->

                try {
                    Log.d(StringDecoder.decode(7699), StringDecoder.decode(7700))
                    currentPromise = promise
                    createActivityResultLauncher(
                        appContext.currentActivity!!,
                        IDENTITY_SDK_START_AUTHORIZATION,
                    ).apply {
                        runOnMainThread {
                            // Receives the application context, a fixed decoded string, the
                            // language code, the token and the launcher, in that order.
                            identitySDK?.authorizationManager?.startAuthorization(
                                appContext.reactContext?.applicationContext!!,
                                StringDecoder.decode(5823),
                                languageCode,
                                proceedToken,
                                this,
                            )
                        }
                    }
                } catch (e: Exception) {
                    logError(e)
                    promise.reject(StringDecoder.decode(7701), e.message, e)
                }
            }

            AsyncFunction(StringDecoder.decode(13246)) { proceedToken: String, languageCode: String, promise: Promise ->

                try {
                    Log.d(StringDecoder.decode(7623), StringDecoder.decode(7624))
                    currentPromise = promise
                    createActivityResultLauncher(
                        appContext.currentActivity!!,
                        IDENTITY_SDK_START_SIGNATURE,
                    ).apply {
                        runOnMainThread {
                            // This SDK takes the language code last, after the launcher, unlike
                            // the other two flows.
                            identitySDK?.signatureManager?.startSignature(
                                appContext.reactContext?.applicationContext!!,
                                StringDecoder.decode(18246),
                                proceedToken,
                                this,
                                languageCode,
                            )
                        }
                    }
                } catch (e: Exception) {
                    logError(e)
                    promise.reject(StringDecoder.decode(7625), e.message, e)
                }
            }

            AsyncFunction(StringDecoder.decode(13247)) { proceedToken: String, languageCode: String, promise: Promise ->

                try {
                    Log.d(StringDecoder.decode(7671), StringDecoder.decode(7672))
                    currentPromise = promise
                    createActivityResultLauncher(
                        appContext.currentActivity!!,
                        IDENTITY_SDK_START_ONBOARDING,
                    ).apply {
                        runOnMainThread {
                            // An exception from start is logged here and rejects the promise.
                            try {
                                // Passes the React context itself rather than its application
                                // context.
                                identitySDK?.onboardingManager?.start(
                                    appContext.reactContext!!,
                                    StringDecoder.decode(6816),
                                    languageCode,
                                    proceedToken,
                                    this,
                                )
                            } catch (e: Exception) {
                                logError(e)
                                promise.reject(StringDecoder.decode(7673), e.message, e)
                            }
                        }
                    }
                } catch (e: Exception) {
                    logError(e)
                    promise.reject(StringDecoder.decode(7673), e.message, e)
                }
            }
        }

    companion object {
        /**
         * Request codes that route each activity result back to its flow in OnActivityResult.
         */
        private const val IDENTITY_SDK_START_AUTHORIZATION = 10011
        private const val IDENTITY_SDK_START_SIGNATURE = 10012
        private const val IDENTITY_SDK_START_ONBOARDING = 10013

        /**
         * Companion initialization runs during the class's static initialization, so this
         * registration precedes any decode call made by an instance.
         */
        init {
            // Registers this class with the protected string table
            StringDecoder.register(ExpoBnIdentityModule::class.java, 306)
        }

        /**
         * Initializes unconditionally, so the app can set up the SDK before the module exists;
         * OnCreate then finds a non-null instance and skips its own initialization.
         */
        fun preInitialize(context: Context) {
            IdentitySDKManager.initialize(context)
        }
    }
}
