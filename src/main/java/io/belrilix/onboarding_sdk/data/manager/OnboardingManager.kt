package io.belrilix.onboarding_sdk.data.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

/**
 * Public Onboarding API
 *
 * Provides an entry point to initiate the Onboarding flow.
 */
interface OnboardingManager {

    /**
     * The key sits on the public interface so callers can read a failure from the result Intent
     * without touching the internal implementation class.
     */
    companion object{
        /**
         * Key to identify the error as String when operation fails -
         * get it from onActivityResult intent when onActivityResult's parameter requestCode equals to your's onActivityResult requestCode
         */
        const val INTENT_RESULT_ERROR = "ONBOARDING_ERROR"
    }

    /**
     * Starts the onboarding flow.
     *
     * @param activity the underlying activity in which the hosted journey is launched.
     * @param clientId client identifier you have received.
     * @param languageCode language code.
     * @param proceedToken proceed token you have received.
     * @param requestCode request code that is passed into startActivityForResult.
     *
     * @throws OnboardingError.Internal if proceedToken is blank.
     */
    @Deprecated("Use invoke(Context, String, String, String, ActivityResultLauncher) instead",
        ReplaceWith("start(context, clientId, languageCode, proceedToken, launcher)"))
    /**
     * Kept for callers still on startActivityForResult. The result comes back to this activity's
     * onActivityResult and is matched by requestCode.
     */
    fun start(
        activity: Activity,
        clientId: String,
        languageCode: String,
        proceedToken: String,
        requestCode: Int
    )

    /**
     * Starts the onboarding flow.
     *
     * @param fragment the underlying fragment in which the hosted journey is launched.
     * @param clientId client identifier you have received.
     * @param languageCode language code.
     * @param proceedToken proceed token you have received.
     * @param requestCode request code that is passed into startActivityForResult.
     *
     * @throws OnboardingError.Internal if proceedToken is blank.
     */
    @Deprecated("Use invoke(Context, String, String, String, ActivityResultLauncher) instead",
        ReplaceWith("start(context, clientId, languageCode, proceedToken, launcher)"))
    /**
     * The fragment starts the activity itself, so the result goes to the fragment's
     * onActivityResult rather than the host activity's.
     */
    fun start(
        fragment: Fragment,
        clientId: String,
        languageCode: String,
        proceedToken: String,
        requestCode: Int
    )

    /**
     * Starts the onboarding flow.
     *
     * @param context the underlying context in which the hosted journey is launched.
     *        You can pass activity context (e.g. Activity, Fragment context) or application context.
     * @param clientId client identifier you have received.
     * @param languageCode language code.
     * @param proceedToken proceed token you have received.
     * @param launcher launcher used to start the onboarding activity.
     *
     * @throws OnboardingError.Internal if proceedToken is blank.
     */
    fun start(
        context: Context,
        clientId: String,
        languageCode: String,
        proceedToken: String,
        launcher: ActivityResultLauncher<Intent>
    )



}
