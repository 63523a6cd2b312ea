/*
 * Starts SignatureActivity for each entry point declared by SignatureManager. Every overload
 * follows the same steps: it rejects a blank proceed token and builds an explicit intent carrying
 * the token and language code as extras. It then sets the language through LocaleHelper and
 * launches through the route the caller supplied. The result therefore returns to the launcher,
 * activity or fragment that started the flow.
 */
package io.belrilix.signature_sdk.data.manager.signature

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import io.belrilix.signature_sdk.data.error.SignatureError
import io.belrilix.signature_sdk.ui.signature.main.SignatureActivity
import base.LocaleHelper

class SignatureManagerImpl : SignatureManager {

    override fun startSignature(
        context: Context,
        clientId: String,
        proceedToken: String,
        launcher: ActivityResultLauncher<Intent>,
        languageCode: String?
    ) {
        // Validation runs first, so a blank token throws SignatureError.Internal before any intent
        // is built or the locale is changed.
        validateProceedToken(proceedToken)
        val intent = Intent(context, SignatureActivity::class.java)
        intent.putExtra("proceed_token", proceedToken)
        // A null language code is still put as an extra, so the started activity sees the key with
        // a null value.
        intent.putExtra("language_code", languageCode)
        LocaleHelper.setLanguage(languageCode)
        launcher.launch(intent)
    }

    override fun startSignature(
        activity: Activity,
        clientId: String,
        proceedToken: String,
        requestCode: Int,
        languageCode: String?
    ) {
        validateProceedToken(proceedToken)
        val intent = Intent(activity, SignatureActivity::class.java)
        intent.putExtra("proceed_token", proceedToken)
        intent.putExtra("language_code", languageCode)
        LocaleHelper.setLanguage(languageCode)
        activity.startActivityForResult(intent, requestCode)
    }

    override fun startSignature(
        fragment: Fragment,
        clientId: String,
        proceedToken: String,
        requestCode: Int,
        languageCode: String?
    ) {
        validateProceedToken(proceedToken)
        val intent = Intent(fragment.context, SignatureActivity::class.java)
        intent.putExtra("proceed_token", proceedToken)
        intent.putExtra("language_code", languageCode)
        LocaleHelper.setLanguage(languageCode)
        fragment.startActivityForResult(intent, requestCode)
    }

    private fun validateProceedToken(proceedToken: String) {
        // isBlank also rejects tokens made only of whitespace; for example, a token of three
        // spaces throws too.
        if (proceedToken.isBlank())
            throw SignatureError.Internal(code = "Validation error", message = "Proceed token can't be blank")
    }

}
