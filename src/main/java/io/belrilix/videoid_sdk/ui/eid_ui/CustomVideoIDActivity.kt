/*
 * onCreate adds a hidden rotate-camera button and stores the access token that getAccessToken
 * later returns. The button becomes visible only when the face phase finishes after
 * onAgentConnected has set agentConnected. A click reaches the streaming manager through
 * reflection on private fields to switch cameras, and any failure there is logged rather than
 * thrown. Incoming notifications get their image replaced or, for VideoID.Finishing, are kept from
 * the base class.
 */
package io.belrilix.videoid_sdk.ui.eid_ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import auth.AccessTokenHolder
import eu.wellevex.sdk.video.streaming.WebRTCVideoManager
import eu.wellevex.sdk.videoid.VideoIDActivity
import eu.wellevex.sdklite.video.contract.control.Phase
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification
import eu.wellevex.sdklite.video.service.VideoIDBaseService
import eu.wellevex.sdklite.video.ui.VideoBaseActivity
import eu.wellevex.sdklite.video.ui.fragment.CustomFragment
import app.videoid.ui.NotificationFragment
import reflection.findField
import resources.DrawableIds
import resources.StringIds
import span.DrawableSpan
import resource.ResourceIds

/**
 * Video ID activity that adds a rotate camera button and replaces the help images
 * of incoming notifications.
 */
class CustomVideoIDActivity : VideoIDActivity(), AccessTokenHolder {

    companion object {
        private fun onCameraSwitched() {
            // This function is called when the camera has been switched.
        }

        /**
         * Acts only for the face phase; after any other phase the button keeps its current
         * visibility, and a null button is left alone.
         */
        internal fun updateButtonVisibility(
            phase: Phase?,
            activity: CustomVideoIDActivity,
        ) {
            if (phase == Phase.FACE) {
                activity.rotateCameraButton?.visibility =
                    if (activity.agentConnected) View.VISIBLE else View.GONE
            }
        }

        private fun onRotateButtonClicked(
            activity: CustomVideoIDActivity,
            button: Button,
            view: View?,
        ) {
            // Reflection and cast failures from switchCamera2 end here as a log entry, so a click
            // does not crash the activity.
            try {
                activity.switchCamera2()
            } catch (ex: Throwable) {
                Log.e(button.javaClass.simpleName, "Unable to rotate camera", ex)
            }
        }
    }

    override fun getAccessToken(): String = accessToken
    override fun getCustomCaptchaMultimediaNotification(): CustomFragment = NotificationFragment.newInstance()

    // Internal state

    private var agentConnected = false
    private var rotateCameraButton: Button? = null
    /**
     * Empty until onCreate copies the ACCESS_TOKEN extra into it.
     */
    private var accessToken: String = ""


    // Activity-listeners

    override fun onAgentConnected() {
        agentConnected = true
        super.onAgentConnected()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The button is added before the token is read; when the ACCESS_TOKEN extra is absent,
        // creation fails with IllegalArgumentException.
        addRotateButton()
        val token: String = intent.getStringExtra("ACCESS_TOKEN") ?: throw IllegalArgumentException(
            "Access token has not been provided to activity as an argument")
        this.accessToken = token
    }

    override fun onNotification(notification: Notification?) {
        Log.e("CusomVideoIDActivity", notification?.name ?: "")
        Log.e("CusomVideoIDActivity", notification?.type.toString())
        // The Otp.Request image is replaced for any notification type, while the help images are
        // replaced only for IMAGE notifications. VideoID.Finishing returns early, so it never
        // reaches the base class; all other names pass through unchanged.
        if (notification?.name == "Otp.Request") {
            notification.message?.setImage(getString(StringIds.otpImage))
        } else if (notification?.name == "Face.Help" && notification.type == Notification.NotificationType.IMAGE) {
            notification.message?.setImage(getString(StringIds.faceHelpImage))
        } else if (notification?.name == "Hologram.Help" && notification.type == Notification.NotificationType.IMAGE) {
            notification.message?.setImage(getString(StringIds.hologramHelpImage))
        } else if ((notification?.name == "Passport.Help" || notification?.name == "DocumentFront.Help" || notification?.name == "DocumentBack.Help") && notification.type == Notification.NotificationType.IMAGE) {
            notification.message?.setImage(getString(StringIds.documentHelpImage))
        } else if (notification?.name ?: "" == "VideoID.Finishing") {
            return
        }
        super.onNotification(notification)
    }

    override fun onPhaseFinished(
        currentPhase: Phase?,
        runnable: Runnable?,
    ) {
        super.onPhaseFinished(currentPhase, runnable)
        // Visibility is updated on the UI thread after the base class has handled the phase.
        runOnUiThread { updateButtonVisibility(currentPhase, this) }
    }

    // Internal

    private fun createRotateButton(): Button {
        val context = ContextThemeWrapper(this, ResourceIds.resourceId)
        val rotateCameraButton = Button(context, null, ResourceIds.resourceId)
        // Storing the field marks the button as created, which stops addRotateButton from adding a
        // second one and lets configureRotateButton add it through the field.
        this.rotateCameraButton = rotateCameraButton
        return rotateCameraButton
    }

    private fun addRotateButton() {
        try {
            if (rotateCameraButton == null) {
                // Expects the first child of the content view to be a ConstraintLayout; any other
                // layout fails the cast, the catch below logs it, and no button is added.
                val constraintLayout =
                    (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as ConstraintLayout
                configureRotateButton(createRotateButton(), constraintLayout)
            }
        } catch (e: Throwable) {
            Log.e(CustomVideoIDActivity::class.java.simpleName, "Unable to add rotate camera button", e)
        }
    }

    private fun buildButtonLabel(button: Button): SpannableString {
        // Set up button icon and add some spacing between text and icon.
        val text = getString(StringIds.rotateCamera) + "    "
        // Four spaces are appended so the last one can be covered by the icon; a missing drawable
        // makes the !! below throw, which addRotateButton's catch logs.
        return SpannableString(text).apply {
            val icon =
                ContextCompat.getDrawable(button.context, DrawableIds.rotateCameraIcon)!!.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
            val imageSpan = DrawableSpan(icon)
            // The span covers only the final character: a 6-character label becomes 10 characters,
            // and the span is [9, 10).
            setSpan(imageSpan, text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun configureRotateButton(
        button: Button,
        constraintLayout: ConstraintLayout,
    ) {
        // Layout
        button.id = View.generateViewId()
        button.text = buildButtonLabel(button)
        button.setPadding(24, 24, 24, 24)
        button.layoutParams =
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            )
        // Adds the view through the field, which createRotateButton set to this same button; the
        // view gets its id and joins the layout before the clone, so the set includes it.
        constraintLayout.addView(rotateCameraButton)
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        // The margins of 50 and the padding of 24 are pixels; a full-width button constrained at
        // start and end spans the layout, keeping 50 px on each side and 50 px above the bottom.
        constraintSet.connect(
            button.id, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
            50
        )
        constraintSet.connect(
            button.id, ConstraintSet.START,
            ConstraintSet.PARENT_ID, ConstraintSet.START,
            50
        )
        constraintSet.connect(
            button.id, ConstraintSet.END,
            ConstraintSet.PARENT_ID, ConstraintSet.END,
            50
        )
        constraintSet.applyTo(constraintLayout)
        // Hidden until updateButtonVisibility shows it after the face phase.
        button.visibility = View.GONE

        // Subscribe to event
        button.setOnClickListener { view ->
            onRotateButtonClicked(this, button, view)
        }
    }

    // Reaches the streaming manager of the video service through reflection on its private fields.

    private fun switchCamera2() {
        // findField looks up videoIDService on VideoBaseActivity and streamingManager on
        // VideoIDBaseService; each cast throws if its field holds null or another type, and the
        // exception reaches onRotateButtonClicked.
        val videoIDServiceField = VideoBaseActivity::class.java.findField("videoIDService")
        val videoIDService = videoIDServiceField.get(this) as VideoIDBaseService
        val streamingManagerField = VideoIDBaseService::class.java.findField("streamingManager")
        val streamingManager = streamingManagerField.get(videoIDService) as WebRTCVideoManager
        streamingManager.switchCamera { onCameraSwitched() }
    }
}
