/*
 * Starts the micropayment screen: it puts the session key and access token in an intent, sets the
 * app language, then launches the screen through the caller's launcher.
 */
package io.belrilix.micropayment_native_sdk.data.manager

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import base.LocaleHelper
import io.belrilix.micropayment_native_sdk.ui.MicropaymentNativeActivity

internal class MicropaymentNativeManagerImpl : MicropaymentNativeManager {
    override fun startMicropayment(
        context: Context,
        clientId: String,
        sessionKey: String,
        accessToken: String,
        launcher: ActivityResultLauncher<Intent>,
        languageCode: String?
    ) {
        // The extras use the activity's own keys, which its onCreate reads back.
        val intent = Intent(context, MicropaymentNativeActivity::class.java)
            .putExtra(MicropaymentNativeActivity.SESSION_KEY, sessionKey)
            .putExtra(MicropaymentNativeActivity.ACCESS_TOKEN, accessToken)
        // This runs before the launch, so the language is in place when the screen starts; a null
        // code goes to LocaleHelper as it is.
        LocaleHelper.setLanguage(languageCode)
        launcher.launch(intent)
    }
}
