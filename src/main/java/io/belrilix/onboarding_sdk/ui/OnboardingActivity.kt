/*
 * Runs an onboarding flow that sends navigation events to a ProceedViewModel and carries out the
 * actions it emits, either by showing fragments or by handing off to external SDK screens.
 * onCreate injects dependencies, binds the layout, reads the proceed token and language code from
 * the launching intent and starts observing viewModel.events. It posts ScreenLoad only on a fresh
 * start. Each external step (video identification, micropayment, signature, deferred signature)
 * shows a progress fragment and launches through its own result launcher. An OK result becomes a
 * success event for the view model, and any other result finishes the activity with a parsed
 * OnboardingError.
 */
package io.belrilix.onboarding_sdk.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import consent.ConsentFragment as OnboardingFragment
import io.belrilix.micropayment_native_sdk.client.MicropaymentNativeSDK
import io.belrilix.micropayment_native_sdk.data.error.MicropaymentNativeError
import io.belrilix.micropayment_native_sdk.data.manager.MicropaymentNativeManager
import io.belrilix.onboarding_sdk.client.OnboardingSDK
import io.belrilix.onboarding_sdk.data.error.OnboardingError
import io.belrilix.onboarding_sdk.data.error.toOnboardingError
import io.belrilix.signature_deferred_sdk.client.SignatureDeferredSDK
import io.belrilix.signature_sdk.client.SignatureSDK
import io.belrilix.signature_sdk.data.error.SignatureError
import io.belrilix.videoid_sdk.client.VideoIdSDK
import io.belrilix.videoid_sdk.data.error.VideoIdError
import io.belrilix.videoid_sdk.data.manager.authorization.AuthorizationManager
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import listener.OnboardingListener
import observers.observe
import base.BaseActivity
import app.onboarding.document.DocumentFragment
import app.onboarding.videopicker.VideoPickerFragment
import progress.ProgressFragment
import app.onboarding.ui.OnboardingFragment as OnboardingFragmentUi
import databinding.OnboardingBinding
import di.PickerViewModelProvider
import viewmodel.ViewModelFactory
import res.BR
import onboarding.R

class OnboardingActivity : BaseActivity(), OnboardingListener {

    companion object {
        /**
         * Any result code other than RESULT_OK, including the user backing out, ends the whole
         * onboarding with RESULT_CANCELED. The error passed on is null when the returned intent
         * holds no VideoIdError under VIDEO_ID_ERROR.
         */
        private fun handleVideoIdResult(activity: OnboardingActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                activity.viewModel.navigation.value = OnboardingViewEvent.VideoIdSucceeded
            } else {
                activity.finishWithError(activity.parseVideoIdError(result.data))
            }
        }

        private fun handleMicropaymentResult(activity: OnboardingActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                activity.viewModel.navigation.value = OnboardingViewEvent.MicropaymentSucceeded
            } else {
                activity.finishWithError(activity.parseMicropaymentError(result.data))
            }
        }

        private fun handleSignatureResult(activity: OnboardingActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                activity.viewModel.navigation.value = OnboardingViewEvent.SignatureSucceeded
            } else {
                activity.finishWithError(activity.parseSignatureError(result.data))
            }
        }

        /**
         * Deferred signature failures are parsed with the same SIGNATURE_ERROR key as the regular
         * signature step.
         */
        private fun handleDeferredSignatureResult(activity: OnboardingActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                activity.viewModel.navigation.value = OnboardingViewEvent.DeferredSignatureSucceeded
            } else {
                activity.finishWithError(activity.parseSignatureError(result.data))
            }
        }
    }

    /**
     * Backs defaultViewModelProviderFactory, so it must be injected before viewModel is first
     * read.
     */
    @Inject
    lateinit var viewModelFactory: PickerViewModelProvider<ViewModelFactory>

    /**
     * Each SDK is reached through a Provider, and get() is called only when its step starts, not
     * when the activity is created.
     */
    @Inject
    lateinit var videoIdSDKProvider: Provider<VideoIdSDK>

    @Inject
    lateinit var micropaymentNativeSDKProvider: Provider<MicropaymentNativeSDK>

    @Inject
    lateinit var signatureSDKProvider: Provider<SignatureSDK>

    @Inject
    lateinit var signatureDeferredSDKProvider: Provider<SignatureDeferredSDK>

    /**
     * Both are assigned in readIntentExtras during onCreate, before anything reads them.
     */
    private lateinit var proceedToken: String
    private lateinit var languageCode: String

    private lateinit var binding: OnboardingBinding

    /**
     * Launchers are registered as property initializers so that registration happens before the
     * activity is started, as the activity result API requires.
     */
    private val videoIdResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleVideoIdResult(this, it)
    }

    private val micropaymentResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleMicropaymentResult(this, it)
    }

    private val signatureResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleSignatureResult(this, it)
    }

    private val signatureDeferredResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleDeferredSignatureResult(this, it)
    }

    /**
     * Created on first access with the factory from defaultViewModelProviderFactory.
     */
    private val viewModel: ProceedViewModel by viewModels()

    /**
     * The SDK result comes back through signatureDeferredResultLauncher to
     * handleDeferredSignatureResult.
     */
    private fun startDeferredSignature(accessToken: String) {
        showProgressFragment()

        signatureDeferredSDKProvider.get().signatureDeferredManager.startSignature(
            this,
            "",
            accessToken,
            signatureDeferredResultLauncher,
            languageCode
        )
    }

    /**
     * Uses replace, so it removes every fragment in the container, including progress fragments
     * added earlier, while the other screens are added on top.
     */
    private fun showAccessTokenFragment(accessToken: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_container,
                OnboardingFragment.newInstance(accessToken)
            )
            .commit()
    }

    /**
     * The progress fragment stays under the VideoId authorization screen, and the outcome arrives
     * in handleVideoIdResult.
     */
    private fun startVideoId(videoIdProceedToken: String) {
        showProgressFragment()

        val authorizationManager: AuthorizationManager =
            videoIdSDKProvider.get().authorizationManager

        authorizationManager.startAuthorization(
            this,
            "",
            languageCode,
            videoIdProceedToken,
            videoIdResultLauncher
        )
    }

    /**
     * Unlike the other steps, this one needs both a session key and an access token, both taken
     * from the StartMicropayment action.
     */
    private fun startMicropayment(sessionKey: String, accessToken: String) {
        showProgressFragment()

        val micropaymentNativeManager: MicropaymentNativeManager =
            micropaymentNativeSDKProvider.get().micropaymentNativeManager

        micropaymentNativeManager.startMicropayment(
            this,
            "",
            sessionKey,
            accessToken,
            micropaymentResultLauncher,
            languageCode
        )
    }

    private fun startSignature(signatureProceedToken: String) {
        showProgressFragment()

        val signatureManager = signatureSDKProvider.get().signatureManager

        signatureManager.startSignature(
            this,
            "",
            signatureProceedToken,
            signatureResultLauncher,
            languageCode
        )
    }

    private fun showWelcomeFragment() {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, OnboardingFragmentUi.newInstance())
            .commit()
    }

    private fun showResultFragment(accessToken: String) {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, VideoPickerFragment.newInstance(accessToken))
            .commit()
    }

    /**
     * Tagged with its class name; each call adds a new instance on top of what the container
     * already holds.
     */
    private fun showProgressFragment() {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, ProgressFragment.newInstance(), ProgressFragment::class.simpleName)
            .commit()
    }

    /**
     * Returns null when the intent is missing, has no VIDEO_ID_ERROR extra, or holds a value that
     * is not a VideoIdError; otherwise the value is converted with toOnboardingError.
     */
    private fun parseVideoIdError(intent: Intent?): OnboardingError? {
        return (intent?.getSerializableExtra(
            "VIDEO_ID_ERROR"
        ) as? VideoIdError)?.let {
            it.toOnboardingError()
        }
    }

    private fun parseMicropaymentError(intent: Intent?): OnboardingError? {
        return intent?.let {
            (intent.getSerializableExtra(
                "MICROPAYMENT_ERROR"
            ) as? MicropaymentNativeError)?.toOnboardingError()
        }
    }

    /**
     * Any Throwable stored under SIGNATURE_ERROR is accepted and converted through
     * toOnboardingError on Throwable.
     */
    private fun parseSignatureError(intent: Intent?): OnboardingError? {
        return intent?.let {
            (intent.getSerializableExtra(
                "SIGNATURE_ERROR"
            ) as? Throwable)?.toOnboardingError()
        }
    }

    /**
     * A null error still writes the ONBOARDING_ERROR extra with a null value, so callers get
     * RESULT_CANCELED with no error attached.
     */
    fun finishWithError(error: OnboardingError?) {
        val intent = Intent()
        intent.putExtra("ONBOARDING_ERROR", error)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Makes by viewModels() build ProceedViewModel through the injected factory. Because the
     * delegate is lazy, injection in onCreate must run before viewModel is first touched.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() =
        viewModelFactory.get().create(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the binding setup below, which reads viewModel and so needs
        // viewModelFactory.
        OnboardingSDK.component.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        binding.setVariable(BR.viewModel, viewModel)

        readIntentExtras()

        observeViewState()

        // On recreation the view model survives and the fragments are restored, so ScreenLoad is
        // sent only on the first creation and the flow is not restarted.
        if (savedInstanceState == null) {
            viewModel.navigation.value =
                OnboardingViewEvent.ScreenLoad(proceedToken, languageCode)
        }
    }

    private fun readIntentExtras() {
        intent?.let {
            // A missing token becomes an empty string, and a missing language code becomes the
            // default locale's language, for example "es" on a device set to Spanish.
            proceedToken = it.getStringExtra("proceed_token") ?: ""
            languageCode = it.getStringExtra("language_code")
                ?: Locale.getDefault().language
        }
    }

    private fun observeViewState() {
        // Each action maps to one screen or one SDK launch. ShowError and FinishWithSuccess end
        // the activity.
        observe(this, viewModel.events) { event ->
            when (event) {
                is OnboardingAction.ShowWelcome -> showWelcomeFragment()
                is OnboardingAction.ShowAccessToken -> showAccessTokenFragment(
                    event.accessToken
                )
                is OnboardingAction.ShowVideoId -> startVideoId(event.proceedToken)
                is OnboardingAction.ShowResult -> showResultFragment(event.accessToken)
                is OnboardingAction.StartMicropayment -> startMicropayment(
                    event.sessionKey,
                    event.accessToken
                )
                is OnboardingAction.StartSignature -> startSignature(
                    event.signatureProceedToken
                )
                is OnboardingAction.ShowDeferredSignature -> startDeferredSignature(
                    event.proceedToken
                )
                is OnboardingAction.ShowError -> finishWithError(event.error)
                OnboardingAction.FinishWithSuccess -> finishWithSuccess()
            }
        }
    }

    /**
     * Called from the hosted fragments through OnboardingListener and forwarded to the view model
     * as a navigation event.
     */
    override fun onVerificationCompleted(signatureProceedToken: String) {
        viewModel.navigation.value =
            OnboardingViewEvent.OnVerificationCompleted(signatureProceedToken)
    }

    /**
     * Added on top and pushed to the back stack, so Back pops the document and returns to the
     * screen beneath it.
     */
    override fun onDocumentRequested(documentUrl: String, documentTitle: String) {
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.fragment_container,
                DocumentFragment.newInstance(documentUrl, documentTitle)
            )
            .addToBackStack(DocumentFragment::class.simpleName)
            .commit()
    }

    override fun onCancelled() {
        viewModel.navigation.value = OnboardingViewEvent.Cancelled
    }

    /**
     * Uses postValue, unlike the other callbacks, so observers receive Reset on a later
     * main-thread pass, after the progress fragment transaction has been scheduled.
     */
    override fun onReset() {
        showProgressFragment()

        viewModel.navigation.postValue(OnboardingViewEvent.Reset)
    }
}
