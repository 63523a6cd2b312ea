/*
 * Every overload checks that the proceed token is not blank and builds an intent for
 * VideoIdPickerActivity with the proceed token and language code as extras. It then calls
 * LocaleHelper.setLanguage with that code and starts the activity. The overloads differ only in
 * the context given to the intent and in how the launch is done: Activity or Fragment
 * startActivityForResult with a request code, or an ActivityResultLauncher.
 */
package io.belrilix.videoid_sdk.data.manager.authorization

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import io.belrilix.videoid_sdk.data.error.VideoIdError
import io.belrilix.videoid_sdk.ui.pickers.VideoIdPickerActivity

import base.LocaleHelper

internal class AuthorizationManagerImpl : AuthorizationManager {

    override fun startAuthorization(
        activity: Activity,
        clientId: String,
        languageCode: String,
        proceedToken: String,
        requestCode: Int
    ) {
        // Runs before the intent is built, so a blank token throws VideoIdError.Internal and
        // nothing is launched.
        validateProceedToken(proceedToken)
        val intent = Intent(activity, VideoIdPickerActivity::class.java).apply {
            putExtra("proceed_token", proceedToken)
            putExtra("language_code", languageCode)
            // Called inside apply, so the language is set before the activity starts.
            LocaleHelper.setLanguage(languageCode)
        }
        activity.startActivityForResult(intent, requestCode)
    }

    override fun startAuthorization(
        fragment: Fragment,
        clientId: String,
        languageCode: String,
        proceedToken: String,
        requestCode: Int
    ) {
        validateProceedToken(proceedToken)
        val intent = Intent(fragment.context, VideoIdPickerActivity::class.java).apply {
            putExtra("proceed_token", proceedToken)
            putExtra("language_code", languageCode)
            LocaleHelper.setLanguage(languageCode)
        }
        fragment.startActivityForResult(intent, requestCode)
    }

    override fun startAuthorization(
        context: Context,
        clientId: String,
        languageCode: String,
        proceedToken: String,
        launcher: ActivityResultLauncher<Intent>
    ) {
        validateProceedToken(proceedToken)
        val intent = Intent(context, VideoIdPickerActivity::class.java).apply {
            putExtra("proceed_token", proceedToken)
            putExtra("language_code", languageCode)
            LocaleHelper.setLanguage(languageCode)
        }
        launcher.launch(intent)
    }

    /**
     * Blank means empty or whitespace only, so a token such as "  " is rejected with the code
     * Validation error.
     */
    private fun validateProceedToken(proceedToken: String) {
        if (proceedToken.isBlank()) {
            throw VideoIdError.Internal(
                "Validation error",
                "Proceed token can't be blank"
            )
        }
    }
}
