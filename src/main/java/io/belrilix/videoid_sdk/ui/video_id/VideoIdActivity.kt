/*
 * Runs a video identification session and returns its outcome to the caller as this activity's
 * result. On first creation it passes the access token from the launching intent to
 * `viewModel.startVideo`. The response from `tokenLiveData` supplies a URL, authorization and
 * document type, which are packed into an intent for `CustomVideoIDActivity` and launched for a
 * result. A `RESULT_OK` return calls `viewModel.authorize()`, while a cancellation is parsed into
 * a `VideoIdError` and passed to `pollVideoStatus`. Outcomes from `errorLiveData`, `retryLiveData`
 * and `successLiveData` then finish the activity, post an error for retry, or relaunch the stored
 * intent.
 */
package io.belrilix.videoid_sdk.ui.video_id

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import base.BaseActivity
import app.binding.StatusPanelBinding
import di.PickerViewModelProvider
import eu.wellevex.sdklite.video.config.Environment
import io.belrilix.videoid_sdk.client.VideoIdSDK
import io.belrilix.videoid_sdk.data.error.VideoIdError
import io.belrilix.videoid_sdk.data.model.remote.authorization.StartVideoResponseModel
import io.belrilix.videoid_sdk.ui.eid_ui.CustomVideoIDActivity
import java.net.URL
import javax.inject.Inject
import observers.observe
import observers.observeUnit
import res.BR
import res.VideoidLayoutIds
import io.belrilix.core_sdk.utils.ProcessEvent
import io.belrilix.core_sdk.utils.handle
import app.videoid.VideoIdViewModel
import viewmodel.ViewModelFactory

class VideoIdActivity : BaseActivity() {
    /**
     * `viewModels()` reads this getter when `viewModel` is first accessed, so `viewModelFactory`
     * must already be injected by then; reading it earlier fails the lateinit check.
     */
    override val defaultViewModelProviderFactory: AbstractSavedStateViewModelFactory get() {
        return viewModelFactory.get().create(this)
    }

    // Dependency injection of VideoIdViewModel.
    @Inject
    lateinit var viewModelFactory: PickerViewModelProvider<ViewModelFactory>
    /**
     * First accessed in `onCreate` during the binding setup, after injection has run.
     */
    private val viewModel: VideoIdViewModel by viewModels()
    private lateinit var binding: StatusPanelBinding
    /**
     * Holds the last intent built by `startVideoIdActivity` so `retryEIDFlow` can relaunch it;
     * while it is null, a retry does nothing.
     */
    private var launchIntent: Intent? = null
    /**
     * Stays "en" unless the launching intent carries a language_code extra.
     */
    private var languageCode = "en"

    /**
     * Assigned only in `readIntentExtras`; a missing extra becomes an empty string. It is read
     * again when building the provider intent.
     */
    private lateinit var accessToken: String

    /**
     * Finishes with `RESULT_CANCELED` and no data intent, so unlike `finishWithError` the caller
     * receives no `VIDEO_ID_ERROR` extra.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before anything touches `viewModel`, because the factory getter reads the
        // injected provider.
        VideoIdSDK.component.inject(this)
        binding = DataBindingUtil.setContentView(this, VideoidLayoutIds.layout)
        binding.lifecycleOwner = this
        binding.setVariable(BR.viewModel, viewModel)

        // Must run before `startVideo` below, which reads `accessToken`.
        readIntentExtras()

        observe(this, viewModel.errorLiveData, this::completeAuthorization)
        observe(this, viewModel.tokenLiveData, this::executeNextStep)
        observeUnit(this, viewModel.retryLiveData, this::retryEIDFlow)
        observe(this, viewModel.successLiveData, this::cancelEIDFlow)
        // After recreation, for example on rotation, the retained view model is not asked to start
        // a second session.
        if (savedInstanceState == null) {
            viewModel.startVideo(accessToken)
        }
    }

    private fun completeAuthorization(event: ProcessEvent<Unit>) {
        event.handle(onSuccess = {
            finishWithSuccess()
        }, onError = { error ->
            if (error is VideoIdError) {
                // An abort reuses the back-press path: cancelled with no error extra.
                if (error.code == "User.Aborted") {
                    // Like the user has pressed the back button.
                    onBackPressed()
                } else if (isHandledError(error)) {
                    // Treat the error and prepare user to a retry.
                    postError(error)
                } else {
                    finishWithError(error)
                }
            } else {
                // Any non-`VideoIdError` failure is wrapped so the caller always receives a
                // `VideoIdError` in the result.
                val defaultError = VideoIdError.Internal(
                    code = "API_REQUEST_FAILED_COMPLETE",
                    message = "Complete API call failed: ${error.message}",
                )
                finishWithError(defaultError)
            }
        })
    }

    private fun executeNextStep(event: ProcessEvent<StartVideoResponseModel>) {
        event.handle(onSuccess = {
            startVideoIdActivity(
                it.welleVexUrl,
                it.welleVexAuthorization,
                it.welleVexDocType,
                languageCode
            )
        }, onError = { error ->
            val videoIdError = if (error is VideoIdError) error else {
                // Same wrapping as in `completeAuthorization`, with a distinct code so the two
                // failure points can be told apart.
                VideoIdError.Internal(
                    code = "API_REQUEST_FAILED_PROCEED",
                    message = "Proceed API call failed: ${error.message}",
                )
            }
            finishWithError(videoIdError)
        })
    }

    /**
     * Despite arriving from `successLiveData`, the value is returned to the caller as an error
     * with `RESULT_CANCELED`.
     */
    private fun cancelEIDFlow(error: VideoIdError) {
        finishWithError(error)
    }

    private fun finishWithError(videoIdError: VideoIdError) {
        val result = Intent()
        // The error is put directly as an extra, so `VideoIdError` must be a type the `Intent` can
        // carry.
        result.putExtra(RESULT_VIDEO_ID_ERROR, videoIdError)
        setResult(RESULT_CANCELED, result)
        finish()
    }

    private fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    private fun readIntentExtras() {
        val intent = intent
        if (intent != null) {
            accessToken = intent.getStringExtra("accessToken") ?: ""
            languageCode = intent.getStringExtra("language_code") ?: "en"
        }
    }

    private fun parseResultError(data: Intent?): VideoIdError {
        // A null data intent or a missing extra falls back to the default code and message below,
        // so the result is never null.
        val errorCode = data?.getStringExtra(
            "eu.wellevex.sdk.videoid.RESULT_ERROR_CODE"
        ) ?: "UNEXPECTED_PROVIDER_ERROR"
        val errorMessage = data?.getStringExtra(
            "eu.wellevex.sdk.videoid.RESULT_ERROR_MESSAGE"
        ) ?: "Something unexpected happened"

        return VideoIdError.Internal(errorCode, errorMessage)
    }

    private fun retryEIDFlow() {
        if (launchIntent != null) {
            launchIntent(launchIntent!!)
        }
    }

    // The error codes treated within the custom flow.
    private fun isHandledError(videoIdError: VideoIdError): Boolean {
        // A linear search over the companion array; the match is exact and case-sensitive.
        return handledErrorCodes.contains(videoIdError.code)
    }

    private fun postError(videoIdError: VideoIdError) {
        // Setting the view model's error, rather than finishing, leaves the screen up so a later
        // retry can relaunch the stored intent.
        viewModel.error.value = videoIdError
    }

    private fun startVideoIdActivity(
        welleVexEnvironmentUrl: String,
        welleVexAuthorizationToken: String,
        welleVexDocumentTypeId: Int,
        welleVexLanguageCode: String,
    ) {
        // Launch the Video ID activity from the SDK.
        val videoIdIntent = Intent(this, CustomVideoIDActivity::class.java)
        // The environment URL string from the response is parsed into a `URL` here, before the
        // intent is launched.
        val serviceUrl = URL(welleVexEnvironmentUrl)
        val environment = Environment(serviceUrl, welleVexAuthorizationToken)

        videoIdIntent.putExtra("eu.wellevex.sdk.videoid.ENVIRONMENT", environment)
        videoIdIntent.putExtra("eu.wellevex.sdk.videoid.INTENT_DOCUMENT_TYPE", welleVexDocumentTypeId)

        // Language to be used by the Video ID flow.
        videoIdIntent.putExtra("eu.wellevex.sdk.videoid.INTENT_LANGUAGE", welleVexLanguageCode)

        videoIdIntent.putExtra(ACCESS_TOKEN, accessToken)
        // Stored before launching so a later retry sends the same extras again.
        launchIntent = videoIdIntent
        launchIntent(videoIdIntent)
    }

    /**
     * Registered as a property initializer, which runs during construction and so before the
     * activity is started, as the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleActivityResult(result)
    }

    private fun handleActivityResult(result: ActivityResult) {
        // Result codes other than OK and CANCELED fall through with no action.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // `authorize()` is expected to report back through `errorLiveData`, whose success
                // branch finishes with `RESULT_OK`.
                viewModel.authorize()
            }

            Activity.RESULT_CANCELED -> {
                val videoIdError = parseResultError(result.data)
                // The provider's error is not returned directly; the view model polls the status
                // first and reports back through its LiveData.
                viewModel.pollVideoStatus(videoIdError)
            }
        }
    }

    private fun launchIntent(videoIdIntent: Intent) = resultLauncher.launch(videoIdIntent)

    companion object {
        // Error codes the app is able to handle.
        private val handledErrorCodes = arrayOf(
                "WebRTC.NotAvailable",
                "Recording.Error",
                "Bandwidth.TooLow",
                "AgentRTCConnection.NotAvailable",
                "AgentRTCConnection.Error",
                "AgentRTCConnection.Lost",
                "AgentConnection.Unstable",
                "AgentConnection.Error",
                "AgentConnection.Lost",
                "AgentBandwidth.TooLow",
                "AgentRecording.Error",
                "RTCConnection.NotAvailable",
                "RTCConnection.Error",
                "RTCConnection.Lost",
                "Connection.Error",
                "Connection.Unstable",
                "Connection.Error",
                "Connection.Lost",
        )
    }
}

// Key of the error extra in this activity's result.
private const val RESULT_VIDEO_ID_ERROR = "VIDEO_ID_ERROR"
/**
 * Extra key under which the caller's access token is forwarded to `CustomVideoIDActivity`.
 */
private const val ACCESS_TOKEN = "ACCESS_TOKEN"
