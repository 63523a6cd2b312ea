package app.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import app.onboarding.videopicker.VideoPickerViewModel
import databinding.OnboardingScreenBinding

/** The binding of the screen that waits for the signature's proceed token (layout fragment_video_picker). */
internal class VideoPickerBinding(component: DataBindingComponent?, root: View) :
    OnboardingScreenBinding<VideoPickerViewModel>(component, root, VideoPickerViewModel::class.java)
