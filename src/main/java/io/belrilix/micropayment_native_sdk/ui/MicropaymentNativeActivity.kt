/*
 * Hosts the payment wizard behind a bare progress bar and turns the view model's commands into an
 * activity result. Success gives RESULT_OK; an error gives RESULT_CANCELED with the error under
 * INTENT_RESULT_ERROR.
 */
package io.belrilix.micropayment_native_sdk.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import dagger.Lazy
import io.belrilix.micropayment_native_sdk.client.MicropaymentNativeSDK
import io.belrilix.micropayment_native_sdk.data.error.MicropaymentNativeError
import io.belrilix.micropayment_native_sdk.data.manager.MicropaymentNativeManager
import observers.observe
import paymentwizard.PaymentWizard
import viewmodel.ViewModelFactory

/**
 * The micropayment screen: it runs the payment wizard for the session, has the view model report
 * how it ended to the identity server, and ends as the view model's command tells.
 */
class MicropaymentNativeActivity : BaseActivity(), PaymentWizard.Listener {
    /**
     * Set by the injection in onCreate. It must be set before viewModel is first read, because the
     * default factory below reads it.
     */
    lateinit var viewModelFactory: Lazy<ViewModelFactory>

    /**
     * The viewModels delegate builds the view model through this factory, so the factory is
     * resolved only when viewModel is first used.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = viewModelFactory.get().create(this)

    private val viewModel: MicropaymentNativeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The injection has to come before the observe call below, the first place viewModel is
        // read.
        MicropaymentNativeSDK.component.inject(this)
        setContentView(ProgressBar(this))

        observe(this, viewModel.getCommands()) { command ->
            when (command) {
                MicropaymentNativeViewCommand.Success -> setResult(Activity.RESULT_OK)
                is MicropaymentNativeViewCommand.FinishWithError -> setResult(
                    Activity.RESULT_CANCELED,
                    Intent().putExtra(MicropaymentNativeManager.INTENT_RESULT_ERROR, command.ex)
                )
            }
            // Either command closes the screen, and only after its result has been set.
            finish()
        }

        // This runs only on a fresh start, so a recreated screen does not start the wizard or set
        // the token a second time. A missing extra becomes an empty string.
        if (savedInstanceState == null) {
            viewModel.setAccessToken(intent.getStringExtra(ACCESS_TOKEN).orEmpty())
            PaymentWizard.start(intent.getStringExtra(SESSION_KEY).orEmpty(), this)
        }
    }

    override fun onFinished() {
        // Setting the value hands the outcome to the view model; the command it leads to comes
        // back through the observer above.
        viewModel.getViewEvents().value = MicropaymentNativeViewEvent.Success
    }

    /**
     * The wizard's code and message go to the view model inside a server error.
     */
    override fun onError(code: String, message: String) {
        viewModel.getViewEvents().value =
            MicropaymentNativeViewEvent.CompletedWithError(MicropaymentNativeError.Server(code, message))
    }

    companion object {
        /**
         * These keys are shared with MicropaymentNativeManagerImpl, which writes the extras this
         * screen reads.
         */
        const val SESSION_KEY = "session_key"
        const val ACCESS_TOKEN = "access_token"
    }
}
