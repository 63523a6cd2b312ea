/*
 * Runs the signature flow inside a single fragment container. On first creation it reads the
 * proceed token and language code from the launching intent and asks AccessTokenViewModel for an
 * access token. A successful token result shows SignatureFragment, and a failed one ends the
 * activity as cancelled with a SignatureError. A language-change result applies the new locale and
 * recreates the activity. After recreation the fragment is restored only when the container is
 * empty.
 */
package io.belrilix.signature_sdk.ui.signature.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import base.LocaleHelper
import app.errors.toSignatureError
import app.events.AccessTokenEvent
import app.events.LanguageChangeEvent
import viewmodel.ViewModelFactory
import res.BR as BindingIds
import res.Ids as ContainerIds
import res.SignatureLayoutIds
import di.PickerViewModelProvider
import app.signature.SignatureFragment
import signing.SigningFragment
import app.signing.rx.observe
import app.token.AccessTokenViewModel
import io.belrilix.core_sdk.utils.ProcessEvent
import io.belrilix.core_sdk.utils.handle
import io.belrilix.signature_sdk.client.SignatureSDK
import io.belrilix.signature_sdk.data.error.SignatureError
import ui.binding.ContainerBinding
import java.util.Locale
import javax.inject.Inject

class SignatureActivity : BaseActivity() {
    private lateinit var binding: ContainerBinding
    private val viewModel: AccessTokenViewModel by viewModels()
    private lateinit var proceedToken: String
    private lateinit var languageCode: String

    @Inject
    lateinit var viewModelFactory: PickerViewModelProvider<ViewModelFactory>

    private fun setLanguage(newLanguageCode: String) {
        LocaleHelper.setLanguage(newLanguageCode)
        // Recreation runs onCreate again with a non-null saved state, so the access token is not
        // requested a second time.
        recreate()
    }

    private fun changeLanguage(event: ProcessEvent<LanguageChangeEvent>) {
        event.handle(onSuccess = { setLanguage(it.languageCode) })
    }

    private fun handleAccessToken(event: ProcessEvent<AccessTokenEvent>) {
        // Failures without a specific signature error fall back to the "ProceedToken.UnknownError"
        // code and message given here.
        event.handle(onSuccess = { showAccessTokenFragment(it.accessToken) }, onError = { finishWithError(it.toSignatureError("ProceedToken.UnknownError", "Proceed token error")) })
    }

    private fun readIntentExtras() {
        intent?.let { 
            // A missing token becomes an empty string and is still passed to requestAccessToken.
            proceedToken = (it.getStringExtra("proceed_token") ?: "")
            // Without an extra, the device language is used, such as "en" for an English default
            // locale.
            languageCode = it.getStringExtra("language_code") ?: run { Locale.getDefault().language }
        }
    }

    private fun needsAccessTokenFragment(): Boolean {
        // The fragment manager restores existing fragments itself, so this check prevents stacking
        // a duplicate SignatureFragment.
        return viewModel.hasAccessToken() && supportFragmentManager.findFragmentById(ContainerIds.fragmentContainer) == null
    }

    private fun showAccessTokenFragment(accessToken: String) {
        supportFragmentManager.beginTransaction().replace(ContainerIds.fragmentContainer, SignatureFragment.newInstance(accessToken)).commit()
    }

    fun finishWithError(signatureError: SignatureError) {
        val resultIntent = Intent()
        resultIntent.putExtra("SIGNATURE_ERROR", signatureError)
        setResult(RESULT_CANCELED, resultIntent)
        finish()
    }

    fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The lazily created viewModel reads this factory, so viewModelFactory must be injected before
     * viewModel is first used.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return viewModelFactory.get().create(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignatureSDK.component.inject(this)
        binding = DataBindingUtil.setContentView(this, SignatureLayoutIds.activitySignature)
        binding.setVariable(BindingIds.viewModel, viewModel)

        // handle access token
        @Suppress("UNCHECKED_CAST") observe(viewModel.tokenResult) { handleAccessToken(it as ProcessEvent<AccessTokenEvent>) }

        // handle language change
        @Suppress("UNCHECKED_CAST") observe(viewModel.proceedResult) { changeLanguage(it as ProcessEvent<LanguageChangeEvent>) }

        readIntentExtras()
        // A first launch always requests a token; later launches reuse the token already held by
        // the view model.
        if (savedInstanceState == null) viewModel.requestAccessToken(proceedToken, languageCode)
        // After recreation, restore the fragment only if it is missing
        else if (needsAccessTokenFragment()) showAccessTokenFragment(viewModel.getAccessToken())
    }

    fun showSigningFragment(accessToken: String) {
        // Adding to the back stack lets Back return to the signature fragment instead of closing
        // the activity.
        supportFragmentManager.beginTransaction()
            .replace(ContainerIds.fragmentContainer, SigningFragment.newInstance(accessToken))
            .addToBackStack(SigningFragment::class.simpleName)
            .commit()
    }

    companion object
}
