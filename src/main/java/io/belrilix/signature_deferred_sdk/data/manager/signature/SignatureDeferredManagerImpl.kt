/*
 * Validates the token, packs the token and language into an Intent for SignatureDeferredActivity,
 * and applies the language. It then launches through the caller's launcher, whose callback
 * receives the result.
 */
package io.belrilix.signature_deferred_sdk.data.manager.signature

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import base.LocaleHelper

import io.belrilix.signature_deferred_sdk.data.error.SignatureDeferredError
import io.belrilix.signature_deferred_sdk.ui.signature.main.SignatureDeferredActivity

class SignatureDeferredManagerImpl : SignatureDeferredManager {

    private fun validateAccessToken(accessToken: String) {
        // Whitespace-only tokens count as blank; the throw happens before anything is launched.
        if (accessToken.isBlank()) {
            throw SignatureDeferredError.Internal("Validation error", "Access token can't be blank")
        }
    }

    override fun startSignature(
        context: Context,
        clientId: String,
        accessToken: String,
        launcher: ActivityResultLauncher<Intent>,
        languageCode: String?
    ) {
        validateAccessToken(accessToken)
        val intent = Intent(context, SignatureDeferredActivity::class.java)
        intent.putExtra("access_token", accessToken)
        // A null code is stored as a null extra, which the activity replaces with the device
        // language.
        intent.putExtra("language_code", languageCode)
        LocaleHelper.setLanguage(languageCode)
        launcher.launch(intent)
    }
}
