/*
 * Hosts the signature document screen. It injects its view-model factory from the component stored
 * by SignatureDeferredSDK.create, binds the layout, reads the token and language from the
 * launching Intent, and adds the document fragment on first creation. It finishes with RESULT_OK,
 * or with RESULT_CANCELED and the error attached under the manager's result key.
 */
package io.belrilix.signature_deferred_sdk.ui.signature.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import base.BaseActivity

import app.layout2.FragmentLayoutBinding

import viewmodel.ViewModelFactory

import app.signature.ui.SignatureDocumentFragment

import io.belrilix.signature_deferred_sdk.client.SignatureDeferredSDK
import io.belrilix.signature_deferred_sdk.data.error.SignatureDeferredError
import io.belrilix.signature_deferred_sdk.data.manager.signature.SignatureDeferredManager

import di.PickerViewModelProvider

import res.BR
import res.R

import viewmodel.SignatureDeferredViewModel

import java.util.Locale

import javax.inject.Inject

class SignatureDeferredActivity : BaseActivity() {

    companion object

    @Inject
    lateinit var viewModelFactory: PickerViewModelProvider<ViewModelFactory>

    private lateinit var accessToken: String
    private lateinit var languageCode: String

    private lateinit var binding: FragmentLayoutBinding
    private val viewModel: SignatureDeferredViewModel by viewModels()

    private fun readIntentExtras() {
        intent?.let {
            // A missing token becomes an empty string rather than null.
            accessToken = it.getStringExtra("access_token").orEmpty()
            // Falls back to the device's default language when the launcher passed no code.
            languageCode = it.getStringExtra("language_code") ?: Locale.getDefault().language
        }
    }

    private fun showSignatureFragment(accessToken: String) {
        supportFragmentManager.beginTransaction().add(
            R.id.fragment_container,
            SignatureDocumentFragment.newInstance(accessToken)
        ).commit()
    }

    fun finishWithError(signatureError: SignatureDeferredError) {
        val intent = Intent()
        // putExtra accepts the error because Throwable implements Serializable.
        intent.putExtra(SignatureDeferredManager.INTENT_RESULT_ERROR, signatureError)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Makes viewModels() above use the injected factory, so viewModelFactory must be set before
     * viewModel is first read.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return viewModelFactory.get().create(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SignatureDeferredSDK.create must have run first, or the lateinit component throws;
        // injection has to come before the binding that reads viewModel.
        SignatureDeferredSDK.component.inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_layout)
        binding.setVariable(BR.viewModel, viewModel)

        readIntentExtras()
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showSignatureFragment(accessToken)
        }
    }
}
