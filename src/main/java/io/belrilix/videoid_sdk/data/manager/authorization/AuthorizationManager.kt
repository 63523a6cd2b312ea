/*
 * Declares how a host app starts the authorization flow, either from an Activity or Fragment with
 * a request code, or from any Context through an ActivityResultLauncher. An error in the result
 * intent sits under INTENT_RESULT_ERROR.
 */
package io.belrilix.videoid_sdk.data.manager.authorization

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import java.lang.Deprecated

public interface AuthorizationManager {

    @Deprecated
    public fun startAuthorization(
        activity: Activity,
        clientId: String,
        languageCode: String,
        proceedToken: String,
        requestCode: Int
    )

    @Deprecated
    public fun startAuthorization(
        fragment: Fragment,
        clientId: String,
        languageCode: String,
        proceedToken: String,
        requestCode: Int
    )

    /**
     * Launcher-based variant: the result arrives in the launcher's registered callback rather than
     * in onActivityResult.
     */
    public fun startAuthorization(
        context: Context,
        clientId: String,
        languageCode: String,
        proceedToken: String,
        launcher: ActivityResultLauncher<Intent>
    )

    public companion object {
        /**
         * Result intent key under which the error is returned.
         **/
        public const val INTENT_RESULT_ERROR: String = "VIDEO_ID_ERROR"
    }
}
