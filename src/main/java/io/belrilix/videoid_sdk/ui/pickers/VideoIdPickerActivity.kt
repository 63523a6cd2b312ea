/*
 * Hosts the picker flow for a proceed token and a language passed in its intent. On first creation
 * it sends a screen-load event to PickerViewModel, then reacts to the result events: it shows the
 * document type list, launches the permission check screen or finishes with an error. The loading
 * flag in the view model's state toggles a container frame. The permission screen's result ends
 * this activity with RESULT_OK, or with RESULT_CANCELED carrying any VideoIdError under
 * VIDEO_ID_ERROR.
 */
package io.belrilix.videoid_sdk.ui.pickers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import base.BaseActivity
import base.LocaleHelper
import countrypicker.CountryPickerFragment
import app.binding.FragmentHostBinding
import app.documents.DocumentTypeFragment
import viewmodel.ViewModelFactory
import io.belrilix.videoid_sdk.R
import io.belrilix.videoid_sdk.client.VideoIdSDK
import io.belrilix.videoid_sdk.data.error.VideoIdError
import io.belrilix.videoid_sdk.data.model.remote.pickers.DocumentType
import io.belrilix.videoid_sdk.ui.permissions.VideoIdPermissionsCheckActivity
import javax.inject.Inject
import app.videopicker.state.PickerNavigator

internal class VideoIdPickerActivity : BaseActivity(), PickerNavigator {

    private val viewModel: PickerViewModel by viewModels()

    private lateinit var binding: FragmentHostBinding
    private var languageCode: String = "en"
    private lateinit var proceedToken: String

    @Inject
    lateinit var viewModelFactory: dagger.Lazy<ViewModelFactory>

    /**
     * Registered at construction, before the activity is started, as the Activity Result API
     * requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handlePermissionResult(result)
    }

    /**
     * Resolved through dagger.Lazy, so the factory is created only when the viewModels delegate
     * first needs it, which must come after injection.
     */
    override val defaultViewModelProviderFactory: AbstractSavedStateViewModelFactory get() {
        return viewModelFactory.get().create(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any viewModel access below, since the delegate reads the
        // lateinit viewModelFactory.
        VideoIdSDK.component.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_videoid_pickers)
        binding.lifecycleOwner = this

        // Extras are read before the screen-load event is built, because proceedToken is lateinit
        // and is used there.
        readIntentExtras()
        observeResultEvent()

        observeInternalState()

        // Sent only on a fresh start; after recreation the saved pickerState is reused and
        // authorization is not requested again.
        if (savedInstanceState == null) {
            // Onscreen load
            viewModel.viewEvents.setValue(
                VideoIdPickerViewEvent.OnScreenLoad(
                    proceedToken = proceedToken,
                    languageCode = languageCode
                )
            )
        }
    }

    private fun observeResultEvent() {
        viewModel.resultEvents.observe(this) { resultEvent ->
            when (resultEvent) {
                is PickerResultEvent.OpenDocumentTypeSelectionScreen -> showDocumentTypeSelection(
                    resultEvent.accessToken,
                    resultEvent.documentTypes
                )
                is PickerResultEvent.HandleError -> finishWithError(resultEvent.error)
                is PickerResultEvent.OpenVideoIdScreen -> openPermissionCheck(resultEvent.accessToken)
            }
        }
    }

    private fun observeInternalState() {
        // The frame is visible only while authorization is in progress.
        viewModel.pickerState.observe(this) { state ->
            if (state.isLoading) {
                binding.frameContainer.visibility = View.VISIBLE
            } else {
                binding.frameContainer.visibility = View.GONE
            }
        }
    }

    private fun readIntentExtras() {
        // A missing token extra becomes an empty string, and a missing language falls back to
        // "en".
        intent?.let { safeIntent: Intent ->
            proceedToken = safeIntent.getStringExtra(KEY_PROCEED_TOKEN).orEmpty()
            languageCode = safeIntent.getStringExtra(KEY_LANGUAGE_CODE) ?: "en"
        }
    }

    private fun handlePermissionResult(result: ActivityResult) {
        // Only OK and CANCELED are handled; any other result code leaves this activity open.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                finishWithSuccess()
            }

            Activity.RESULT_CANCELED -> {
                finishWithPermissionError(result.data)
            }
        }
    }

    /**
     * Forwards whatever VideoIdError the permission screen put under the same key, or null if it
     * returned no data or no error.
     */
    private fun finishWithPermissionError(cameraPermissionResult: Intent?) {
        val returnIntent = Intent().apply {
            putExtra(
                VIDEO_ID_ERROR,
                cameraPermissionResult?.getSerializableExtra(VIDEO_ID_ERROR)
            )
        }

        setResult(Activity.RESULT_CANCELED, returnIntent)
        finish()
    }

    /**
     * Finishes with RESULT_CANCELED and the error under VIDEO_ID_ERROR, the same result shape as
     * the permission error path.
     */
    override fun finishWithError(error: VideoIdError) {
        val returnIntent = Intent().apply {
            putExtra(VIDEO_ID_ERROR, error)
        }

        setResult(Activity.RESULT_CANCELED, returnIntent)
        finish()
    }

    fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Adds the document type fragment without a back stack entry, so it forms the base that later
     * replacements return to.
     */
    fun showDocumentTypeSelection(accessToken: String, documentTypes: List<DocumentType>) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction
            .add(
                R.id.fragment_container,
                DocumentTypeFragment.newInstance(accessToken, documentTypes)
            )
        transaction.commit()
    }

    /**
     * Starts the permission check with the token and language; its result comes back through
     * permissionLauncher to handlePermissionResult.
     */
    override fun openPermissionCheck(accessToken: String) {
        val intent = Intent(this, VideoIdPermissionsCheckActivity::class.java).apply {
            putExtra(KEY_ACCESS_TOKEN, accessToken)
            putExtra(KEY_LANGUAGE_CODE, languageCode)
            // The server's polling settings go on to the video screen's saved state.
            viewModel.pickerState.value?.videoStatusRequestDelay?.let { putExtra(KEY_STATUS_DELAY, it) }
            viewModel.pickerState.value?.videoStatusRequestRetry?.let { putExtra(KEY_STATUS_RETRY, it) }
        }
        LocaleHelper.setLanguage(languageCode)
        permissionLauncher.launch(intent)
    }

    override fun showDocumentCapture(accessToken: String, selectedDocumentType: DocumentType) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.fragment_container,
            CountryPickerFragment.newInstance(accessToken, selectedDocumentType)
        )
        // Replacing with a back stack entry lets Back restore the document type list.
        transaction.addToBackStack(CountryPickerFragment::class.simpleName).commit()
    }

    companion object {
        private const val KEY_PROCEED_TOKEN = "proceed_token"
        private const val KEY_LANGUAGE_CODE = "language_code"
        private const val KEY_ACCESS_TOKEN = "access_token"
        /**
         * These two keys are internal, unlike the other keys, so other classes in the module can
         * read the polling extras.
         */
        internal const val KEY_STATUS_DELAY = "video_status_request_delay_key"
        internal const val KEY_STATUS_RETRY = "video_status_request_retry_key"
        private const val VIDEO_ID_ERROR = "VIDEO_ID_ERROR"
    }
}
