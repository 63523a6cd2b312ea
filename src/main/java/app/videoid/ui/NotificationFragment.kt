/*
 * Shows a notification screen with a title, a message, optional audio and one of three input
 * modes: no input, a phone number checked against a pattern from the server, or code entry.
 * bindNotification picks the mode in onViewCreated from the notification stored by
 * setNotificationData. onStart clears the fields and starts the audio each time the fragment
 * becomes visible. Entered text goes to the inherited setAckData, and then the fragment calls
 * finish. Rx subscriptions are held in two composites, which are cleared together with the binding
 * in onDestroyView.
 */
package app.videoid.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType as TextInputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import repository.AuthorizationRepository
import app.binding.PinEntryBinding
import reflection.findField
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification
import eu.wellevex.sdklite.video.media.AudioPlayer
import eu.wellevex.sdklite.video.ui.VideoBaseActivity
import eu.wellevex.sdklite.video.ui.fragment.CustomFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.belrilix.videoid_sdk.client.VideoIdSDK
import io.belrilix.videoid_sdk.data.model.remote.authorization.PhoneInfoResponseModel
import auth.AccessTokenHolder
import java.util.regex.Pattern
import javax.inject.Inject

internal class NotificationFragment : CustomFragment() {

    private var _binding: PinEntryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and the `!!` throws outside that window.
     */
    private val binding: PinEntryBinding
        get() = _binding!!
    private var notification: Notification? = null
    private val disposables = CompositeDisposable()
    /**
     * This is a separate RxJava 2 composite because the audio player's subscription comes from the
     * `io.reactivex` package, not RxJava 3.
     */
    private val audioDisposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Read anew on each access; requires an attached host activity that implements
     * AccessTokenHolder, or the cast throws.
     */
    private val accessToken: String
        get() = (requireActivity() as AccessTokenHolder).getAccessToken()

    // Reads the activity's audio player through reflection.
    private val audioPlayer: AudioPlayer
        get() {
            // The field is looked up by name on every access, and the host activity must be a
            // VideoBaseActivity.
            val fieldValue = VideoBaseActivity::class.java.findField("audioPlayer")
            return fieldValue.get(requireActivity() as VideoBaseActivity) as AudioPlayer
        }

    @Inject
    lateinit var authorizationRemoteRepository: AuthorizationRepository

    override fun onAttach(context: Context) {
        // Injected before super so authorizationRemoteRepository is ready when showPhoneInput runs
        // later.
        VideoIdSDK.component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PinEntryBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both composites drops a pending phone info request so its callbacks never touch
        // the released binding. clear keeps the composites usable for a new view.
        _binding = null
        disposables.clear()
        audioDisposables.clear()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen wipes typed text and replays the audio.
        clearInputs()
        playAudio()
    }

    private fun clearInputs() {
        binding.pinInput.text?.clear()
        binding.pinView.text?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindNotification()
    }

    private fun bindNotification() {
        // A null notification or input gives 0; an input of "1234" gives 4, which selects a
        // four-cell pin view.
        val inputLength = notification?.input?.length ?: 0
        val isInputAction = notification?.action == Notification.NotificationAction.INPUT

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.titleText.text = title
        binding.titleText.isVisible = title.isNotBlank()
        binding.subtitleText.text = message
        binding.subtitleText.isVisible = message.isNotBlank()

        binding.submitButton.text = actionTitle
        binding.submitButton.isVisible = actionTitle.isNotBlank()
        // A non-INPUT action hides both fields. INPUT with no input length asks for a phone
        // number, and any other length goes to showPinInput.
        if (!isInputAction) hideInputs()
        else if (inputLength == 0) showPhoneInput()
        else showPinInput(inputLength)
    }

    // Prefills the phone number and validates the input against the received pattern.
    private fun showPhoneInput() {
        applyInputType(TextInputType.TYPE_CLASS_PHONE)
        // Stays disabled until the pattern watcher from onPhoneInfoLoaded sees a full match.
        binding.submitButton.isEnabled = false
        binding.pinView.isVisible = false
        binding.pinInput.isVisible = true
        binding.submitButton.setOnClickListener { onCodeResultAvailable() }
        showSoftKeyboard(binding.pinInput)
        // The request runs on the io scheduler and results arrive on the main thread, with the
        // progress bar shown meanwhile. An error closes the screen. On success the watcher is
        // installed before setText, so the prefilled number is checked at once. The cursor then
        // moves to its end, and editing is allowed only if the response permits it.
        authorizationRemoteRepository.getPhoneInfo(accessToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { binding.progressBar.isVisible = true }
            .doOnTerminate { binding.progressBar.isVisible = false }
            .subscribeBy(
                onError = { finish() },
                onSuccess = {
                    onPhoneInfoLoaded(it)
                    binding.pinInput.setText(it.phoneNumber)
                    binding.pinInput.setSelection(binding.pinInput.length())
                    binding.pinInput.isEnabled = it.isPhoneNumberEditable
                }
            )
            .addTo(disposables)
    }

    private fun showPinInput(inputLength: Int) {
        // Lengths 1 to 6 use the cell view, which submits itself when full. A length such as 8
        // falls back to the free field with a submit button.
        if (inputLength != 0 && inputLength <= 6) {
            updateInputType()
            binding.submitButton.isVisible = false
            binding.pinView.isVisible = true
            binding.pinInput.isVisible = false
            binding.pinView.itemCount = inputLength
            binding.pinView.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    // When the entry reaches inputLength characters, it is acknowledged and the
                    // screen finishes 100 ms later on the main looper.
                    if (s.toString().length == inputLength) {
                        setAckData(binding.pinView.text.toString())
                        Handler(Looper.getMainLooper())
                            .postDelayed({ finish() }, 100L)
                    }
                }
            })
            showSoftKeyboard(binding.pinView)
        } else {
            updateInputType()
            binding.submitButton.isVisible = true
            binding.pinView.isVisible = false
            binding.pinInput.isVisible = true
            binding.submitButton.isEnabled = false
            binding.pinInput.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    // Enabled from 3 characters upward.
                    binding.submitButton.isEnabled = s.toString().length > 2
                }
            })
            binding.submitButton.setOnClickListener { onCodeResultAvailable() }
            showSoftKeyboard(binding.pinInput)
        }
    }

    private fun onCodeResultAvailable() {
        // pinInput serves both the phone mode and the long-code mode.
        setAckData(binding.pinInput.text.toString())
        finish()
    }

    private fun hideInputs() {
        binding.pinView.isVisible = false
        binding.pinInput.isVisible = false
    }

    private fun updateInputType() {
        // TEXT gives a text keyboard; every other input type gives a numeric one.
        if (inputType == CustomFragment.InputType.TEXT) {
            applyInputType(TextInputType.TYPE_CLASS_TEXT)
        } else {
            applyInputType(TextInputType.TYPE_CLASS_NUMBER)
        }
    }

    private fun applyInputType(type: Int) {
        // Both fields get the type, so whichever is visible uses it.
        binding.pinView.inputType = type
        binding.pinInput.inputType = type
    }

    private fun onPhoneInfoLoaded(phoneInfo: PhoneInfoResponseModel) {
        binding.pinInput.addTextChangedListener(object : SimpleTextWatcher() {
            // Compiled once per watcher. matches() requires the whole text to fit the pattern, not
            // just a part of it.
            private val pattern = Pattern.compile(phoneInfo.phoneNumberRegExp)

            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                binding.submitButton.isEnabled = pattern.matcher(s.toString()).matches()
            }
        })
    }

    override fun setNotificationData(notificationData: Notification?) {
        // Kept so bindNotification can read the action and the input length.
        notification = notificationData
        super.setNotificationData(notificationData)
    }

    private fun showSoftKeyboard(view: View) {
        // Posted so that requesting focus and showing the keyboard run after the current UI work,
        // once the view's visibility change has applied.
        view.post {
            view.requestFocusFromTouch()
            val lManager =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            lManager.showSoftInput(view, 0)
        }
    }

    private fun playAudio() {
        // Plays only for a non-null, non-blank URL.
        if (audioURL?.isNotBlank() == true) {
            audioDisposables.add(audioPlayer.play(audioURL) {}.subscribe())
        }
    }

    companion object {
        fun newInstance(): NotificationFragment {
            return NotificationFragment()
        }
    }
}
