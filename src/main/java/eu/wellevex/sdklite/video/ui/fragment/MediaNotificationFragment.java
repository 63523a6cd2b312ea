/*
 * Shows one server notification as a full-screen fragment with its title, message, an optional
 * image or looping video, and an optional free-text or PIN field, styled from the configuration
 * passed to newInstance. The caller must call newInstance and then setData before the view is
 * created, because onCreateView reads the notification directly. Swipes, buttons, a completed PIN
 * or the timeToShow timer all end it by popping the back stack. The exit animation's end listener
 * then acknowledges the notification with the typed text, the PIN, ACTION_2 or no value.
 * onCreateView chains loadResource and the audio player, and schedules the auto-dismiss when that
 * chain ends.
 */
package eu.wellevex.sdklite.video.ui.fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chaos.view.PinView;

import eu.wellevex.sdklite.video.R;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification;
import eu.wellevex.sdklite.video.media.AudioPlayer;
import eu.wellevex.sdklite.video.ui.config.CloseButtonConfiguration;
import eu.wellevex.sdklite.video.ui.config.MediaNotificationConfiguration;
import eu.wellevex.sdklite.video.ui.listener.OnSwipeTouchListener;
import eu.wellevex.sdklite.video.ui.view.CircularFrameLayout;
import eu.wellevex.sdklite.video.ui.view.MKLoader;

import java.util.Objects;

public class MediaNotificationFragment extends Fragment {

    private static final String TAG = MediaNotificationFragment.class.getName();
    /**
     * Value acknowledged instead of typed input when the user leaves through the optional second
     * button.
     */
    private static final String ACTION_2 = "action2";
    private String title;
    private String message;
    private String action;
    private String action2;
    private String imageURL;
    private String videoURL;
    private String audioURL;
    private Notification notification;
    private MediaNotificationConfiguration configuration;
    private AudioPlayer audioPlayer;
    private CompositeDisposable disposable;
    private ImageView closeButton;
    private MKLoader loader;
    private EditText inputText;
    private PinView pinView;
    private VideoView videoView;
    /**
     * Set by setData for FEEDBACK and INPUT notifications. When true, no swipe listener is
     * installed, so the user has to answer through a button or the input field.
     */
    private boolean feedbackRequired = false;
    /**
     * 1 after a right swipe, -1 after a left swipe, 0 otherwise. onCreateAnimation uses it to pick
     * the exit slide, and onStart resets it.
     */
    private int animationDirection = 0;
    /**
     * Read only when the video is prepared, where it sets the playback volume to 1 or 0. Changing
     * it later does not affect a video that is already playing.
     */
    private boolean audioEnabled = true;
    /**
     * Created on the thread that constructs the fragment and used only for the timed auto-dismiss.
     */
    private final Handler handler = new Handler();
    /**
     * Delay in milliseconds before auto-dismiss. A value of 0 or less means the fragment stays
     * until the user acts.
     */
    private long timeToShow = 0;

    /**
     * Set by the optional button's click and read, then cleared, when the exit animation ends. It
     * selects the ACTION_2 acknowledgement for INPUT notifications.
     */
    private boolean postAction2 = false;

    public MediaNotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Stores its dependencies in fields rather than in an arguments Bundle, so a fragment that the
     * system recreates through the empty constructor has a null configuration and audio player. In
     * that case onCreateView skips all setup.
     */
    public static MediaNotificationFragment newInstance(MediaNotificationConfiguration configuration, AudioPlayer audioPlayer) {
        MediaNotificationFragment fragment = new MediaNotificationFragment();
        fragment.configuration = configuration;
        fragment.audioPlayer = audioPlayer;

        return fragment;
    }

    /**
     * Needs the fragment to be attached, because it resolves the input service through
     * getActivity().
     */
    private void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Posting defers the focus request and the keyboard call until the view has been attached and
     * laid out; before that the call may have no effect.
     */
    private void showSoftKeyboard(View view) {
        view.post(() -> {
            view.requestFocusFromTouch();
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One container per fragment instance. It holds the media-and-audio subscription so that
        // onDestroy can cancel it.
        disposable = new CompositeDisposable();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;

        // A swipe-driven exit slides out in the swipe's direction. Every other transition uses the
        // animation resource supplied by the transaction.
        if (!enter && animationDirection == -1) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
        } else if (!enter && animationDirection == 1) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
        } else {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        }

        // The enter animation's listener does nothing.
        if (enter) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Hides the video as soon as the exit slide starts, so it does not stay on
                    // screen while the rest of the fragment slides away.
                    if (videoView != null) {
                        videoView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Guards the case where the fragment was shown without setData.
                    if (notification == null) {
                        return;
                    }
                    if (notification.getAction() == Notification.NotificationAction.INPUT) {
                        // Lengths 0 or above 6 mean free text, which is acknowledged first. If the
                        // second action was chosen as well, ACTION_2 is then acknowledged too.
                        // Lengths 1 to 6 mean a PIN, which is acknowledged only when the second
                        // action was not chosen. Example: length 4 with postAction2 false
                        // acknowledges the four PIN characters.
                        if (notification.getInput().getLength() == 0 || notification.getInput().getLength() > 6) {
                            // Simple input
                            notification.ack(inputText.getText().toString());
                            hideKeyboardFrom(inputText);
                        }

                        if(action2 != null && !action2.isEmpty() && postAction2)
                        {
                            notification.ack(ACTION_2);
                            postAction2 = false;
                        }
                        else if (notification.getInput().getLength() > 0 && notification.getInput().getLength() <= 6)
                        {
                            // PIN input
                            notification.ack(pinView.getText().toString());
                            hideKeyboardFrom(pinView);
                        }

                    } else {
                        // Notifications without input are acknowledged with no value whenever the
                        // fragment exits.
                        notification.ack();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        return animation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.notification_uiview, container, false);
        // Without the configuration and audio player from newInstance, the bare inflated layout is
        // returned.
        if (this.configuration != null && audioPlayer != null) {

            // Only notifications that need no answer can be swiped away.
            if (!feedbackRequired) {
                view.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
                    @Override
                    public void onSwipeRight() {
                        // Recorded before the pop so that onCreateAnimation, which runs during the
                        // pop, chooses the matching slide.
                        animationDirection = 1; // 1 right, -1 left. 0 other.

                        // Skips the pop when the activity is going away, and ignores any exception
                        // the pop throws.
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            try {
                                Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onSwipeLeft() {
                        animationDirection = -1;

                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            try {
                                Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onSwipeDown() {
                    }

                    @Override
                    public void onSwipeUp() {
                    }
                });
            }

            TextView titleTextView = view.findViewById(R.id.notificationTitleView);
            TextView messageTextView = view.findViewById(R.id.notificationTextView);
            inputText = view.findViewById(R.id.notificationInputTextView);
            pinView = view.findViewById(R.id.pinView);
            loader = view.findViewById(R.id.notificationViewLoader);
            // The field closeButton is the ImageView in the corner. The local Button declared on
            // the next line shadows it. In this method, closeButton means the accept Button and
            // this.closeButton means the ImageView.
            closeButton = view.findViewById(R.id.closeButton);
            Button closeButton = view.findViewById(R.id.notificationCloseButton);
            LinearLayout layout = view.findViewById(R.id.layout_view);
            // Popping starts the exit animation, whose end listener sends the acknowledgement.
            closeButton.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());


            // The image background color is used only when an image URL is present. Video-only and
            // text-only notifications both get the video background color.
            view.setBackgroundColor(imageURL != null ? configuration.getImageBackgroundColor() : configuration.getVideoBackgroundColor());
            closeButton.setBackground(ContextCompat.getDrawable(getContext(), configuration.getDrawableAcceptId()));

            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, configuration.getTitleTextSize());
            titleTextView.setTextColor(configuration.getTitleTextColor());
            if (configuration.getTitleTypeface() != null) {
                titleTextView.setTypeface(configuration.getTitleTypeface());
            }
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, configuration.getMessageTextSize());
            messageTextView.setTextColor(configuration.getMessageTextColor());
            if (configuration.getMessageTypeface() != null) {
                messageTextView.setTypeface(configuration.getMessageTypeface());
            }
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, configuration.getButtonTextSize());
            closeButton.setTextColor(configuration.getButtonTextColor());
            if (configuration.getButtonTypeface() != null) {
                closeButton.setTypeface(configuration.getButtonTypeface());
            }

            // A notification with a null title has no title row.
            if (title == null) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setText(title);
            }

            // Stays 0 for notifications without input, so the later length check treats them like
            // free-text ones.
            int length = 0;

            // Hides the image and the spinner when there is no image. With a video, the spinner is
            // instead hidden once the video is prepared.
            if (imageURL == null) {
                ImageView imageView;
                imageView = view.findViewById(R.id.notificationImageView);
                imageView.setVisibility(View.GONE);
                loader.setVisibility(View.GONE);
            }

            pinView.setCursorColor(configuration.getCaptchaCursorColor());
            pinView.setTextColor(configuration.getCaptchaTextColor());
            pinView.setLineColor(configuration.getCaptchaLineColor());

            // Requires setData to have run, since the notification is dereferenced here without a
            // null check.
            if (notification.getAction() == Notification.NotificationAction.INPUT) {

                // The corner ImageView is shown or hidden per this configuration. Its default
                // background is replaced only when a custom drawable is set.
                CloseButtonConfiguration buttonConfiguration = new CloseButtonConfiguration(getActivity());

                if (buttonConfiguration.isShow()) {
                    this.closeButton.setVisibility(View.VISIBLE);
                    if (buttonConfiguration.getDrawableId() != CloseButtonConfiguration.DEFAULT_DRAWABLE)
                        this.closeButton.setBackground(ContextCompat.getDrawable(getActivity(), buttonConfiguration.getDrawableId()));
                } else {
                    this.closeButton.setVisibility(View.INVISIBLE);
                }

                // The corner button goes through the activity's back handling, which pops this
                // fragment and so triggers the acknowledgement.
                this.closeButton.setOnClickListener(v -> getActivity().onBackPressed());

                // For INPUT notifications this requires getInput() to be non-null, because it is
                // read here before the null check on the next line.
                length = notification.getInput().getLength();

                // Any input type other than STRING switches both fields to a numeric keyboard.
                Notification.InputType type = notification.getInput() != null ? notification.getInput().getType() : Notification.InputType.STRING;

                if(type == Notification.InputType.STRING) {
                    pinView.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                    inputText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                } else {
                    pinView.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                    inputText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                }

                // Lengths 0 or above 6 show a free-text field. Lengths 1 to 6 show a PIN view with
                // that many boxes.
                if (length == 0 || length > 6) {
                    // Simple input
                    closeButton.setEnabled(false);

                    layout.setGravity(Gravity.CENTER);
                    pinView.setVisibility(View.GONE);
                    inputText.setVisibility(View.VISIBLE);
                    inputText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The accept button is enabled only after three characters. For
                            // example, "ab" keeps it disabled and "abc" enables it.
                            closeButton.setEnabled(s.toString().length() > 2);
                        }
                    });

                    showSoftKeyboard(inputText);
                } else {
                    // PIN input with up to 6 characters
                    final int finalLength1 = length;
                    layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    showSoftKeyboard(pinView);
                    // Sets one box per expected character, so a length of 4 gives four boxes.
                    pinView.setItemCount(finalLength1);
                    pinView.setVisibility(View.VISIBLE);
                    inputText.setVisibility(View.GONE);
                    pinView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Once the last box is filled, the fragment pops itself after 100 ms.
                            // This needs no button press, and the exit animation acknowledges the
                            // PIN.
                            if (s.toString().length() == finalLength1) {
                                new Handler().postDelayed(() -> {
                                    if (getActivity() != null) {
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                }, 100);
                            }
                        }
                    });
                }
            } else {
                // Notifications without input hide the free-text field. The PIN view keeps the
                // visibility set in the layout.
                inputText.setVisibility(View.GONE);
            }

            messageTextView.setText(message);

            // The accept button appears, labelled with the action text, only for feedback or
            // free-text notifications. PIN mode closes itself when the PIN is complete.
            if (feedbackRequired && (length == 0 || length > 6)) {
                closeButton.setText(action);
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }

            Button optionalButton = view.findViewById(R.id.notificationOptionalCloseButton);
            // The null check allows layouts that have no second button.
            if(optionalButton != null) {
                optionalButton.setBackground(ContextCompat.getDrawable(getContext(), configuration.getDrawableAcceptId()));
                // The flag is set right after the pop call and is read when the exit animation
                // ends.
                optionalButton.setOnClickListener(v -> {
                    Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
                    postAction2 = true;
                });

                // Without a second action label the button keeps the visibility set in the layout.
                if(action2 != null && !action2.isEmpty())
                {
                    optionalButton.setText(action2);
                    optionalButton.setVisibility(View.VISIBLE);
                }
            }

            // The media load runs first and the audio plays after it. subscribeWith returns the
            // observer itself, which is a Disposable, so the subscription can be cancelled in
            // onDestroy.
            disposable.add(
                    (Disposable) this.loadResource(view)
                            .andThen(this.audioPlayer.play(audioURL, null))
                            .subscribeWith(new DisposableCompletableObserver() {
                                @Override
                                public void onComplete() {
                                    // The timer starts when the media-and-audio chain finishes. A
                                    // timeToShow of 5000, for example, dismisses the fragment five
                                    // seconds after that point.
                                    if (timeToShow > 0) {
                                        handler.postDelayed(() -> {
                                            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                                try {
                                                    Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
                                                } catch (Exception e) {
                                                }
                                            }
                                        }, timeToShow);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Errors schedule the same dismissal as success, so the timer
                                    // still runs when the audio fails.
                                    if (timeToShow > 0) {
                                        handler.postDelayed(() -> {
                                            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                                try {
                                                    Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
                                                } catch (Exception e2) {
                                                }
                                            }
                                        }, timeToShow);
                                    }
                                }
                            })
            );
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels the media-and-audio subscription, so its completion no longer schedules a
        // dismissal.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (inputText != null && pinView != null) {
            inputText.getText().clear();
            pinView.getText().clear();
        }
        animationDirection = 0;
    }

    /**
     * Must be called before the video is prepared to take effect.
     */
    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    /**
     * A notification without a message gets empty strings for text and both action labels, and
     * null media URLs. feedbackRequired is true for FEEDBACK and INPUT actions.
     */
    public void setData(Notification notification) {
        this.notification = notification;
        this.title = notification.getTitle();
        this.message = notification.getMessage() != null ? notification.getMessage().getText() : "";
        this.action = notification.getMessage() != null ? notification.getMessage().getAction() : "";
        this.action2 = notification.getMessage() != null ? notification.getMessage().getAction2() : "";
        this.imageURL = notification.getMessage() != null ? notification.getMessage().getImage() : null;
        this.videoURL = notification.getMessage() != null ? notification.getMessage().getVideo() : null;
        this.audioURL = notification.getMessage() != null ? notification.getMessage().getAudio() : null;
        this.feedbackRequired = notification.getAction() == Notification.NotificationAction.FEEDBACK || notification.getAction() == Notification.NotificationAction.INPUT;
    }

    /**
     * Must be set before the view is created, because the value is read when the media chain
     * finishes.
     */
    public void setTimeToShow(long timeToShow) {
        this.timeToShow = timeToShow;
    }

    /**
     * Completes once the media is ready or has failed, and never signals an error. An image URL
     * takes precedence over a video URL. With neither, it completes at once.
     */
    private Completable loadResource(View view) {
        return Completable.create((CompletableEmitter emitter) -> {
            int orientation = getResources().getConfiguration().orientation;
            if (imageURL != null) {
                CircularFrameLayout layout = view.findViewById(R.id.notificationCircularFrameLayout);
                ImageView imageView = view.findViewById(R.id.notificationImageView);

                // For a "Phone.Request" notification in portrait, the whole image frame is hidden
                // and nothing is loaded.
                if(notification.getName().equals("Phone.Request") && orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layout.setVisibility(View.GONE);
                    emitter.onComplete();
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    // Both Glide callbacks hide the spinner and complete. Returning false lets
                    // Glide place the loaded image, or the broken-image error drawable, into the
                    // view.
                    Glide.with(getContext()).load(imageURL)
                            .apply(new RequestOptions().error(R.drawable.ic_broken_image_black_24dp).fitCenter())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    loader.setVisibility(View.INVISIBLE);
                                    emitter.onComplete();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    loader.setVisibility(View.INVISIBLE);
                                    emitter.onComplete();

                                    return false;
                                }

                            })
                            .into(imageView);
                }
            } else if (videoURL != null) {
                // These listeners only cover the time before prepareVideo installs its own.
                // Completion depends on prepareVideo accepting the URL and setting the URI.
                videoView = view.findViewById(R.id.notificationVideoView);
                // The VideoView draws on its own surface, and this call orders that surface as a
                // media overlay.
                videoView.setZOrderMediaOverlay(true);
                videoView.setBackgroundColor(configuration.getVideoBackgroundColor());
                videoView.setOnPreparedListener(mediaPlayer -> emitter.onComplete());
                videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
                    emitter.onComplete();
                    return false;
                });
                videoView.setVisibility(View.VISIBLE);
                this.prepareVideo(videoURL,
                        () -> {
                            // The spinner is hidden and the background cleared only once frames
                            // can play. Until then the configured background color covers the
                            // surface.
                            loader.setVisibility(View.INVISIBLE);
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                            videoView.start();
                            emitter.onComplete();
                        },
                        () -> {
                            emitter.onComplete();
                        }
                );
            } else {
                emitter.onComplete();
            }
        });
    }

    /**
     * Invalid URLs are only logged, so neither callback runs. When the video is prepared, it loops
     * at full volume or muted, depending on audioEnabled.
     */
    private void prepareVideo(String URL, Runnable onPrepared, Runnable onError) {
        if (URLUtil.isValidUrl(URL)) {
            this.videoView.setOnPreparedListener(mp -> {
                float volume = audioEnabled ? 1f : 0f;
                mp.setVolume(volume, volume);
                mp.setLooping(true);
                if (onPrepared != null) {
                    onPrepared.run();
                }
            });
            this.videoView.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "Video player could not play file: " + what + ", " + extra);
                if (onError != null) {
                    onError.run();
                }

                // Returning true marks the error as handled, which stops VideoView from showing
                // its own error dialog. This happens only when an onError callback is given.
                return onError != null;
            });
            this.videoView.setVideoURI(Uri.parse(URL));
        } else {
            Log.e(TAG, "playVideo. URL not valid: " + URL);
        }
    }


}
