/*
 * Implements the onboarding entry points by turning the caller's proceed token and language code
 * into an Intent for OnboardingActivity and launching it. Every start overload follows the same
 * order: reject a blank token, build the Intent with both values as extras, call
 * LocaleHelper.setLanguage, then launch. The Activity and Fragment overloads return the result
 * through startActivityForResult and the caller's request code, while the Context overload hands
 * the Intent to a caller-owned ActivityResultLauncher.
 */
package io.belrilix.onboarding_sdk.data.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import io.belrilix.onboarding_sdk.data.error.OnboardingError
import io.belrilix.onboarding_sdk.ui.OnboardingActivity
import base.LocaleHelper

internal class OnboardingManagerImpl() : OnboardingManager {

    override fun start(
        activity: Activity,
        clientId: String,
        languageCode: String,
        proceedToken: String,
        requestCode: Int
    ) {
        // Runs first, so a blank token throws before any Intent is built or the language is
        // changed.
        validateProceedToken(proceedToken)

        val intent = Intent(activity, OnboardingActivity::class.java)
            .apply {
                // These two extra keys are literals repeated in all three overloads, so a rename
                // must touch each one.
                putExtra("proceed_token", proceedToken)
                putExtra("language_code", languageCode)
            }

        LocaleHelper.setLanguage(languageCode)

        activity.startActivityForResult(intent, requestCode)
    }

    override fun start(
        fragment: Fragment,
        clientId: String,
        languageCode: String,
        proceedToken: String,
        requestCode: Int
    ) {
        validateProceedToken(proceedToken)

        val intent = Intent(fragment.context, OnboardingActivity::class.java)
            .apply {
                putExtra("proceed_token", proceedToken)
                putExtra("language_code", languageCode)
            }

        LocaleHelper.setLanguage(languageCode)

        fragment.startActivityForResult(intent, requestCode)
    }

    override fun start(
        context: Context,
        clientId: String,
        languageCode: String,
        proceedToken: String,
        launcher: ActivityResultLauncher<Intent>
    ) {
        validateProceedToken(proceedToken)

        val intent = Intent(context, OnboardingActivity::class.java)
            .apply {
                putExtra("proceed_token", proceedToken)
                putExtra("language_code", languageCode)
            }

        LocaleHelper.setLanguage(languageCode)

        launcher.launch(intent)
    }


    /**
     * isBlank is true for an empty or whitespace-only string, so "" and "  " throw
     * OnboardingError.Internal while "a" passes.
     */
    private fun validateProceedToken(proceedToken: String) {
        if (proceedToken.isBlank()) {
            throw OnboardingError.Internal("Validation error", "Proceed token can't be blank")
        }
    }
}
