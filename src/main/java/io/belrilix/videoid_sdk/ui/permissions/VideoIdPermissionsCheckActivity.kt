/*
 * Makes sure camera and microphone permissions are granted before starting VideoIdActivity for a
 * result, then passes that result back to its own caller. onStart runs checkPermissions, which
 * starts the video flow, requests the runtime permissions, or shows a prompt leading to the app
 * settings page. The outcome of the request feeds back into the same check. The video_id_started
 * flag on the intent keeps later onStart calls from launching again.
 */
package io.belrilix.videoid_sdk.ui.permissions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import base.LocaleHelper
import app.binding.ToolbarLayoutBinding
import io.belrilix.videoid_sdk.client.VideoIdSDK
import io.belrilix.videoid_sdk.ui.video_id.VideoIdActivity
import res.VideoidLayoutIds

class VideoIdPermissionsCheckActivity : BaseActivity() {

    companion object {
        private fun onSettingsClicked(activity: VideoIdPermissionsCheckActivity, it: View?) {
            activity.openAppSettings()
        }

        private fun onBackClicked(activity: VideoIdPermissionsCheckActivity, it: View?) {
            activity.onBackPressed()
        }

        private fun onPermissionsResult(activity: VideoIdPermissionsCheckActivity, permissions: Map<String, Boolean>?) {
            // A denial in the grant map shows the settings prompt. Otherwise the check is re-run from
            // the current permission state.
            if (permissions?.containsValue(false) == true) activity.showSettingsPrompt() else activity.checkPermissions()
        }

        private fun onVideoIdResult(activity: VideoIdPermissionsCheckActivity, result: ActivityResult) {
            // Result codes other than OK and CANCELED leave this activity open.
            when (result.resultCode) {
                Activity.RESULT_OK -> activity.finishWithSuccess()
                Activity.RESULT_CANCELED -> {
                    val resultIntent = Intent()
                    // When the error extra is absent, a null extra is forwarded.
                    val errorExtra = result.data?.getSerializableExtra("VIDEO_ID_ERROR")
                    resultIntent.putExtra("VIDEO_ID_ERROR", errorExtra)
                    activity.setResult(Activity.RESULT_CANCELED, resultIntent)
                    activity.finish()
                }
            }
        }
    }

    private lateinit var binding: ToolbarLayoutBinding
    private lateinit var accessToken: String
    private var languageCode: String = "en"

    /**
     * Both launchers are registered as field initializers, which meets the AndroidX rule that
     * registration happens before the activity is started.
     */
    private val videoIdLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onVideoIdResult(this, result)
    }

    private val permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {permissions ->
        onPermissionsResult(this, permissions)
    }

    private fun checkPermissions() {
        val hasPermissions = hasAllPermissions()

        if (hasPermissions) {
            // Setting the flag before launching stops onStart from re-running the check when this
            // activity becomes visible again; startVideoId also copies the flag to
            // VideoIdActivity.
            intent.putExtra("video_id_started", true)
            startVideoId(accessToken)
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) &&
            !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
        ) {
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after a permanent denial, so this branch covers a first run; a permanently denied
            // request returns at once with denials, which lead to the settings prompt. A rationale
            // for either permission goes straight to the prompt.
            permissionsLauncher.launch(
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA
                )
            )
        } else {
            showSettingsPrompt()
        }
    }

    private fun showSettingsPrompt() {
        binding.fragmentContainer.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.VISIBLE
        binding.button.visibility = View.VISIBLE
    }

    private fun hasAllPermissions(): Boolean {
        // MODIFY_AUDIO_SETTINGS is checked here but is not in the runtime request array.
        return isPermissionGranted(Manifest.permission.MODIFY_AUDIO_SETTINGS) &&
        isPermissionGranted(Manifest.permission.CAMERA) &&
        isPermissionGranted(Manifest.permission.RECORD_AUDIO)
    }

    private fun isPermissionGranted(permission: String) =
        ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VideoIdSDK.component.inject(this)
        binding = DataBindingUtil.setContentView(this, VideoidLayoutIds.permissionsCheckActivity)
        binding.lifecycleOwner = this
        binding.button.setOnClickListener { onSettingsClicked(this, it) }
        binding.toolbar.setNavigationOnClickListener { onBackClicked(this, it) }
        readIntentExtras()
    }

    override fun onStart() {
        super.onStart()
        // The flag stays unset while the settings prompt is shown, so returning from the settings
        // page re-runs the check and continues once the permissions are granted.
        if (!intent.getBooleanExtra("video_id_started", false)) {
            checkPermissions()
        }
    }

    private fun readIntentExtras() {
        intent?.let {
            // A missing token becomes an empty string, and a missing language falls back to "en".
            accessToken = it.getStringExtra("access_token") ?: ""
            languageCode = it.getStringExtra("language_code") ?: "en"
        }
    }

    private fun openAppSettings() {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package URI opens this app's details page; NEW_TASK starts that page in a
            // separate task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri: Uri = Uri.fromParts("package", packageName, null)
            data = uri
            startActivity(this)
        }
    }

    private fun startVideoId(accessToken: String) {
        val intent = Intent(this, VideoIdActivity::class.java)
        intent.putExtra("accessToken", accessToken)
        // putExtras runs after these calls, so a language_code extra in this activity's intent
        // overwrites the value set here; the token goes under the key accessToken, not the
        // access_token key read in readIntentExtras.
        intent.putExtra("language_code", languageCode)
        // Hands on what the picker screen passed, with the server's polling settings.
        intent.putExtras(this.intent)
        LocaleHelper.setLanguage(languageCode)
        // Instead of starting the video activity, we access it using the activity
        // result launcher. This way we can act on the results.
        videoIdLauncher.launch(intent)
    }

    fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
