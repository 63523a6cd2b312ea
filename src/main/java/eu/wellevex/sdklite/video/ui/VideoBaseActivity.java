/*
 * Runs one video identification session on screen. onCreate reads nothing from the intent itself:
 * it builds the REST client and error reporter from already-set fields, inflates the layout,
 * attaches the subclass's video surfaces and asks the service to load its configuration.
 * onConfigurationLoaded then checks runtime permissions and starts the connection, either at once
 * or from onRequestPermissionsResult. Service callbacks drive the overlay: loader, region of
 * interest, detection frames, text and tick messages, and notification fragments pushed on the
 * back stack in fragmentView. Success and error paths end in finishWithResult, which tears the
 * service down, sets the result intent and finishes.
 */
package eu.wellevex.sdklite.video.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import eu.wellevex.sdklite.video.Resources;
import eu.wellevex.sdklite.video.config.Environment;
import eu.wellevex.sdklite.video.contract.api.rest.VideoService;
import eu.wellevex.sdklite.video.contract.control.Messages;
import eu.wellevex.sdklite.video.contract.control.Phase;
import eu.wellevex.sdklite.video.contract.dto.domain.Quad;
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.Device;
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.ErrorReportDetail;
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.UserEnvironment;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification.NotificationAction;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification.NotificationType;
import eu.wellevex.sdklite.video.device.DeviceInfo;
import eu.wellevex.sdklite.video.domain.model.ReportError;
import eu.wellevex.sdklite.video.domain.model.Size;
import eu.wellevex.sdklite.video.lite.IVideoSurfaces;
import eu.wellevex.sdklite.video.media.AudioPlayer;
import eu.wellevex.sdklite.video.network.RestClient;
import eu.wellevex.sdklite.video.service.VideoIDBaseService;
import eu.wellevex.sdklite.video.service.VideoListener;
import eu.wellevex.sdklite.video.service.model.HighLightModelView;
import eu.wellevex.sdklite.video.simulatemodules.ErrorReportManager;
import eu.wellevex.sdklite.video.ui.config.MediaNotificationConfiguration;
import eu.wellevex.sdklite.video.ui.fragment.CustomFragment;
import eu.wellevex.sdklite.video.ui.fragment.MediaNotificationFragment;
import eu.wellevex.sdklite.video.ui.view.DefaultUIViewGroup;
import eu.wellevex.sdklite.video.ui.view.HighLightsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base that subclasses complete by supplying the service through getVideoIDService and
 * the two views returned by getPipVideo and getFullVideo, which this class calls but does not
 * define. Subclasses may also override the getCustom...MultimediaNotification hooks and
 * customWaitingAgentNotification to replace the default notification fragments.
 */
public abstract class VideoBaseActivity extends AppCompatActivity implements VideoListener, IVideoSurfaces {

    private static final String TAG = VideoBaseActivity.class.getName();

    /**
     * Extra keys: ENVIRONMENT, LANGUAGE and BIOMETRIC are read at launch by setIntentProperties,
     * while RESULT and the two RESULT_ERROR keys are written into the intent passed to setResult.
     */
    public static final String INTENT_ENVIRONMENT = "eu.wellevex.sdk.videoid.ENVIRONMENT";
    public static final String INTENT_RESULT_ERROR_CODE = "eu.wellevex.sdk.videoid.RESULT_ERROR_CODE";
    public static final String INTENT_RESULT_ERROR_MESSAGE = "eu.wellevex.sdk.videoid.RESULT_ERROR_MESSAGE";
    public static final String INTENT_RESULT_OK = "eu.wellevex.sdk.videoid.RESULT";
    public static final String INTENT_LANGUAGE = "eu.wellevex.sdk.videoid.INTENT_LANGUAGE";
    public static final String INTENT_BIOMETRIC_CONSENT = "eu.wellevex.sdk.videoid.INTENT_BIOMETRIC";

    /**
     * Request code matched in onRequestPermissionsResult; any other code is ignored there.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 10;
    /**
     * Every entry must be granted before createService runs. INTERNET is a normal install-time
     * permission, so checkSelfPermission normally reports it granted and it is not requested at
     * runtime.
     */
    private static final String[] MANDATORY_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.INTERNET
    };

    /**
     * onCreate throws IllegalArgumentException when this is still -1, unless videoService is
     * VideoService.SMILE_ID, so a value must be in place before super.onCreate runs.
     */
    protected int docucmentType;
    /**
     * Dereferenced in onCreate to build the RestClient, so it must be assigned, for example
     * through setIntentProperties, before onCreate reaches that point.
     */
    protected Environment environment;

    /**
     * Its back stack count is how isFragmentShowing tells whether a notification or waiting
     * fragment is on screen.
     */
    private FragmentManager fragmentManager;
    /**
     * Overlay that fadeInAnimation and fadeOutAnimation animate; it is left invisible at alpha 1
     * after each animation ends.
     */
    private View fullscreenView;

    protected ImageView imageViewAux;

    private DefaultUIViewGroup defaultUIViewGroup;

    /**
     * Set to null by finishWithResult after destroy(), so onDestroy does not destroy the same
     * service a second time.
     */
    private VideoIDBaseService videoIDService;

    private Group loader;
    private ViewGroup progressLayout;
    private ProgressBar savingProgressBar;
    private TextView savingTextView;
    private TextView savingPercentageTextView;
    private HighLightsView highLightsView;
    /**
     * Cleared of all callbacks on each new notification and in onDestroy.
     */
    private final Handler notificationsHandler = new Handler();
    /**
     * Collects the audio playback subscriptions started by onNotification so onDestroy can dispose
     * any that are still pending.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    private String language;
    private Boolean biometricConsent;
    /**
     * isFinishWithResult and isBackPressed decide in finish whether an abort is still to be
     * reported. closeCustomWaitingAgent records a back stack pop put off until onResume.
     * isAppInBackground starts true and is switched by onResume and onPause.
     */
    private Boolean isFinishWithResult = false;
    private Boolean isBackPressed = false;
    private Boolean closeCustomWaitingAgent = false;
    private Boolean isAppInBackground = true;

    protected RestClient restClient;
    /**
     * Compared against VideoService.SMILE_ID and passed to ErrorReportManager in onCreate, so a
     * subclass must assign it before super.onCreate to take effect.
     */
    protected VideoService videoService;
    private ErrorReportManager errorReportManager;
    private MediaNotificationFragment mediaNotificationFragment;
    private MediaNotificationConfiguration mediaConfiguration;

    private AudioPlayer audioPlayer;

    /**
     * Called once in onCreate, after the layout and video surfaces are in place, and kept in
     * videoIDService.
     */
    protected abstract VideoIDBaseService getVideoIDService();

    /**
     * Expects the launching intent to carry extras, with a Serializable Environment under
     * INTENT_ENVIRONMENT. Biometric consent falls back to false when that extra is absent, while a
     * missing language stays null.
     */
    protected void setIntentProperties() {
        Bundle extras = getIntent().getExtras();
        environment = (Environment) extras.getSerializable(INTENT_ENVIRONMENT);
        language = extras.getString(INTENT_LANGUAGE);
        biometricConsent = extras.getBoolean(INTENT_BIOMETRIC_CONSENT, false);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Reset so that finish reports an abort for exits that don't come through onBackPressed.
        this.isBackPressed = false;

        // Device identity sent with every error report: the secure ANDROID_ID plus DeviceInfo
        // details, wrapped with the OS name, SDK level and release string.
        Device device =
                new Device(
                        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                        DeviceInfo.getDeviceInfo());

        UserEnvironment userEnvironment =
                new UserEnvironment("ANDROID", device, String.valueOf(Build.VERSION.SDK_INT), Build.VERSION.RELEASE);

        restClient = new RestClient(
                environment.getRestURL(),
                environment.getAuthorizationToken(), null);
        // Built before anything else can fail, because onError, onErrorApiCall and finish all
        // report through it.
        errorReportManager = new ErrorReportManager(restClient.getEidApi(), userEnvironment, videoService);

        // Only sessions other than VideoService.SMILE_ID need a document type.
        if (videoService != VideoService.SMILE_ID) {
            if (docucmentType == -1) {
                throw new IllegalArgumentException(
                        "VideoIDActivity.INTENT_DOCUMENT_TYPE must set in startActivity Intent");
            }
        }
        setContentView(Resources.layout.activity_video_id);

        // Lets the session show over the lock screen, turn the screen on and keep it on for as
        // long as the activity runs.
        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        hideSystemUI();
        // Screen size in pixels as given by Display.getSize, handed to defaultUIViewGroup to scale
        // the overlay.
        Display display = getWindowManager().getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);

        fragmentManager = getSupportFragmentManager();
        fullscreenView = findViewById(Resources.Ids.fullscreen_view);
        defaultUIViewGroup = findViewById(Resources.Ids.defaultUIViewGroup);
        defaultUIViewGroup.setScreenSize(new Size(point.x, point.y));

        loader = findViewById(Resources.Ids.loader_group);
        progressLayout = findViewById(Resources.Ids.progressLayout);
        savingProgressBar = findViewById(Resources.Ids.uploadProgressBar);
        savingTextView = findViewById(Resources.Ids.progressTextView);
        savingPercentageTextView = findViewById(Resources.Ids.progressPercentageTextView);

        imageViewAux = findViewById(Resources.Ids.imageViewAux);
        highLightsView = findViewById(Resources.Ids.highlights);
        audioPlayer = new AudioPlayer(this);

        mediaConfiguration = new MediaNotificationConfiguration(this);
        // One instance serves every notification that no custom fragment takes over;
        // showNotification refills it with data on each use.
        mediaNotificationFragment = MediaNotificationFragment.newInstance(mediaConfiguration, audioPlayer);

        ((FrameLayout) findViewById(Resources.Ids.pip_video_view)).addView(getPipVideo());
        ((LinearLayout) findViewById(Resources.Ids.fullscreen_video_view)).addView(getFullVideo());

        // Only the configuration load starts here; permissions and the connection are handled in
        // onConfigurationLoaded.
        videoIDService = getVideoIDService();

        videoIDService.loadConfiguration(language, biometricConsent);
    }

    /**
     * Default hooks all return null. In showNotification a non-null value from this general hook
     * takes every media notification, while the specific hooks are consulted only when it is null.
     */
    protected CustomFragment getCustomMultimediaNotification() {
        return null;
    }

    protected CustomFragment getCustomFrontMultimediaNotification() {
        return null;
    }

    protected CustomFragment getCustomBackMultimediaNotification() {
        return null;
    }

    protected CustomFragment getCustomFaceMultimediaNotification() {
        return null;
    }

    protected CustomFragment getCustomFeedbackMultimediaNotification() {
        return null;
    }

    protected CustomFragment getCustomCaptchaMultimediaNotification() {
        return null;
    }

    protected CustomFragment getCustomAudioCaptchaMultimediaNotification() {
        return null;
    }

    protected CustomFragment getCustomHologramMultimediaNotification() {
        return null;
    }

    /**
     * Returning null makes setCustomWaitingNotification do nothing.
     */
    protected Fragment customWaitingAgentNotification() {
        return null;
    }

    /**
     * Puts the waiting fragment on the back stack so onAgentConnected, or onResume if the app was
     * in the background, can pop it. commitAllowingStateLoss allows the commit after state has
     * been saved, and an IllegalStateException, such as one raised once the activity is going
     * away, is dropped.
     */
    public void setCustomWaitingNotification() {
        Fragment customWaitingAgentNotification = customWaitingAgentNotification();
        if (customWaitingAgentNotification != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
            );
            fragmentTransaction.replace(Resources.Ids.fragmentView, customWaitingAgentNotification);

            fragmentTransaction.addToBackStack(null);
            try {
                fragmentTransaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                // ignore
            }
        }
    }

    /**
     * With audio unavailable the switch and both players are muted before anything is shown. The
     * connection starts here only when every permission is already held; otherwise it starts from
     * onRequestPermissionsResult.
     */
    public void onConfigurationLoaded(boolean audioAvailable) {
        if (!audioAvailable) {
            defaultUIViewGroup.disableAudioButton();
            disableAudio();
        }

        TextView tv = (TextView) findViewById(Resources.Ids.loader_text);
        tv.setText(Messages.getNotificationMessage("Connection.Establishing"));

        if (checkAndRequestPermissions()) {
            createService();
        }
    }

    /**
     * Gathers only the permissions not yet granted and asks for them in one system request.
     * Returns false while that request is pending, so the caller must not start the service.
     */
    private boolean checkAndRequestPermissions() {
        List<String> permissions = new ArrayList<>();
        for (String permission : MANDATORY_PERMISSIONS) {
            int permissionResult = ContextCompat.checkSelfPermission(this, permission);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        }

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(
                    this, permissions.toArray(new String[permissions.size()]), REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        }

        return true;
    }

    /**
     * Order matters: the connection is asked for first, then onStarting tints the progress bar.
     */
    private void createService() {
        videoIDService.startConnection();
        onStarting();
    }

    /**
     * The service may already be null if finishWithResult ran. The handler and audio player are
     * released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (videoIDService != null) {
            videoIDService.destroy();
        }

        if (!disposable.isDisposed()) {
            disposable.dispose();
        }

        notificationsHandler.removeCallbacksAndMessages(null);

        audioPlayer.release();

        super.onDestroy();
    }

    /**
     * Carries out a waiting-fragment pop that onAgentConnected put off while the activity was
     * paused. Hardware volume keys are bound to the voice call stream for the session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.isAppInBackground = false;
        if (closeCustomWaitingAgent) {
            getSupportFragmentManager().popBackStack();
            closeCustomWaitingAgent = false;
        }
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // A visibility of 0 means no hiding flags remain, meaning the system bars
                        // came back, so full screen is applied again.
                        if (visibility == 0) {
                            hideSystemUI();
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A checked switch means audio is off, so both the player and the media fragment get the
        // inverted value.
        defaultUIViewGroup
                .getAudioSwitch()
                .setOnCheckedChangeListener(
                        (buttonView, audioDisabled) -> {
                            audioPlayer.setAudio(!audioDisabled);
                            mediaNotificationFragment.setAudioEnabled(!audioDisabled);
                        });
        // Closing goes through onBackPressed, so it ends as a user abort.
        defaultUIViewGroup.getCloseButton().setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Both UI changes are posted, since this callback may arrive off the main thread. A ttl of -1
     * is passed, as in onNotification when no ttl is given.
     */
    @Override
    public void onAgentConnecting() {
        runOnUiThread(() ->
                defaultUIViewGroup.showNotification(
                        Messages.getNotificationMessage("User.WaitingAgent"),
                        Notification.NotificationAction.INFO,
                        null,
                        -1));

        runOnUiThread(() -> loader.setVisibility(View.VISIBLE));
    }

    /**
     * Popping the back stack after state is saved would fail, so while paused the pop is recorded
     * and done in onResume. The pop itself runs on the calling thread, unlike the view changes
     * that follow.
     */
    @Override
    public void onAgentConnected() {
        if (!isAppInBackground) {
            getSupportFragmentManager().popBackStack();
        } else {
            closeCustomWaitingAgent = true;
        }

        runOnUiThread(() -> defaultUIViewGroup.hideNotification());

        runOnUiThread(() -> loader.setVisibility(View.INVISIBLE));
    }

    /**
     * Does not call super. It ends the session as USER_ABORTED through onError, which reports
     * once. finishWithResult then sets isFinishWithResult, and together with isBackPressed this
     * keeps finish from reporting a second abort.
     */
    @Override
    public void onBackPressed() {
        isFinishWithResult = false;
        isBackPressed = true;
        onError(ReportError.USER_ABORTED.getError(), Messages.getErrorMessage("User.Aborted"));
    }

    @Override
    public void onStarting() {
        // mutate() gives this bar its own drawable state, so the color filter does not tint other
        // views sharing the same resource.
        Drawable progressDrawable = savingProgressBar.getProgressDrawable().mutate();
        progressDrawable.setColorFilter(getResources().getColor(Resources.color.colorCivitana), android.graphics.PorterDuff.Mode.SRC_IN);
        savingProgressBar.setProgressDrawable(progressDrawable);
    }

    /**
     * Draws the region of interest and drops the connection loader in one UI-thread step.
     */
    @Override
    public void onStarted(Quad roi) {
        runOnUiThread(() -> {
            defaultUIViewGroup.initRoi(roi);
            loader.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * Face detection draws the given quad. For document phases only whether a detection exists
     * (non-null) is shown.
     */
    @Override
    public void onDetection(Phase phase, Quad detection) {
        runOnUiThread(() -> {
            if (phase == Phase.FACE) {
                defaultUIViewGroup.showFaceDetection(detection);
            } else {
                defaultUIViewGroup.showDocumentDetection(detection != null);
            }
        });
    }

    /**
     * Runs the callback at once on the calling thread; the base class adds no step before a phase.
     */
    @Override
    public void onPhaseStarting(Phase phase, Runnable callback) {
        callback.run();
    }

    @Override
    public void onPhaseStarted(Phase phase) {
        if (phase != Phase.FACE) {
            runOnUiThread(() -> defaultUIViewGroup.showRoi());
        }
    }

    /**
     * The hide is posted to the UI thread, but the callback runs at once on the caller's thread
     * and does not wait for it.
     */
    @Override
    public void onPhaseFinished(Phase phase, Runnable callback) {
        runOnUiThread(
                () -> {
                    if (phase == Phase.FACE) {
                        defaultUIViewGroup.hideFaceDetection();
                    } else {
                        defaultUIViewGroup.hideRoi();
                    }
                });

        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Handles one server notification. Any pending handler work is dropped and a shown fragment is
     * popped first. Then WellDone plays audio and shows a tick. VIDEO with a video URL, or IMAGE
     * with an image URL while the media configuration allows showing, clears overlays and opens a
     * fragment. TEXT plays audio and then shows the text. Any other IMAGE opens a fragment without
     * clearing overlays. Other types are acknowledged at once.
     */
    @Override
    public void onNotification(Notification notification) {
        // A missing ttl becomes -1.
        int ttl =
                notification.getTtl() != null
                        ? notification.getTtl()
                        : -1;

        String audioUrl = notification.getMessage() != null ? notification.getMessage().getAudio() : null;
        // Handed to whichever view displays the notification, so acknowledgement happens when that
        // view completes.
        final Runnable ack = notification::ack;

        notificationsHandler.removeCallbacksAndMessages(null);

        // Any back stack entry counts, including the custom waiting-agent fragment, so a new
        // notification also pops that.
        if (isFragmentShowing()) {
            closeNotification();
        }

        // Success and failure of playback lead to the same result, so a tick is still shown when
        // the audio cannot be played.
        if ("Action.WellDone".equals(notification.getName())) {
            Disposable completableDisposable =
                    (Disposable) audioPlayer
                            .play(audioUrl, null)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(
                                    new DisposableCompletableObserver() {
                                        @Override
                                        public void onComplete() {
                                            runOnUiThread(
                                                    () -> {
                                                        defaultUIViewGroup.hideFaceDetection();
                                                        defaultUIViewGroup.hideRoi();
                                                        defaultUIViewGroup.showTick(ack);
                                                    });
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            runOnUiThread(
                                                    () -> {
                                                        defaultUIViewGroup.hideFaceDetection();
                                                        defaultUIViewGroup.hideRoi();
                                                        defaultUIViewGroup.showTick(ack);
                                                    });
                                        }
                                    });
            disposable.add(completableDisposable);
        } else {
            NotificationType messageType = notification.getType();
            String videoUrl =
                    notification.getMessage() != null ? notification.getMessage().getVideo() : null;
            String imageUrl =
                    notification.getMessage() != null ? notification.getMessage().getImage() : null;

            // Example: an IMAGE notification with an image URL but isShow() false fails here and
            // reaches the IMAGE branch below, so it still opens a fragment, only without hiding
            // the detection and message overlays first.
            if (messageType == NotificationType.VIDEO && videoUrl != null
                    || (messageType == NotificationType.IMAGE && imageUrl != null && mediaConfiguration.isShow())) {

                runOnUiThread(() -> {
                    defaultUIViewGroup.showDocumentDetection(false);
                    defaultUIViewGroup.hideNotification();
                    defaultUIViewGroup.hideFaceDetection();
                });

                showNotification(notification, ttl);
            } else if (messageType == NotificationType.TEXT) {
                // A notification without a message body shows an empty string.
                String notificationMessage = notification.getMessage() != null ? notification.getMessage().getText() : "";

                // Playback subscribes on the io scheduler and reports on the main thread, so the
                // observer updates views directly. The text appears after the audio ends or fails.
                Disposable completableDisposable =
                        (Disposable) audioPlayer
                                .play(audioUrl, null)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribeWith(
                                        new DisposableCompletableObserver() {
                                            @Override
                                            public void onComplete() {
                                                defaultUIViewGroup.showNotification(
                                                        notificationMessage,
                                                        notification.getAction(),
                                                        ack,
                                                        ttl);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                defaultUIViewGroup.showNotification(
                                                        notificationMessage,
                                                        notification.getAction(),
                                                        ack,
                                                        ttl);
                                            }
                                        });
                disposable.add(completableDisposable);
            } else if (messageType == NotificationType.IMAGE) {
                showNotification(notification, ttl);
            } else {
                // Types with nothing to display are acknowledged straight away.
                notification.ack();
            }
        }
    }

    private boolean isFragmentShowing() {
        return fragmentManager.getBackStackEntryCount() > 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isAppInBackground = true;
    }

    /**
     * popBackStack is asynchronous. An IllegalStateException is dropped.
     */
    private void closeNotification() {
        try {
            fragmentManager.popBackStack();
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    /**
     * Builds the replace-and-back-stack transaction without committing it, so the caller can set
     * data first and choose when to commit.
     */
    private NotificationTransaction prepareNotification(Fragment dialogFragment, int timeToShow) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
        );
        fragmentTransaction.replace(Resources.Ids.fragmentView, dialogFragment);
        fragmentTransaction.addToBackStack(null);

        return new NotificationTransaction(fragmentTransaction, timeToShow);
    }

    /**
     * Picks the fragment in this order: the general custom hook; then by name
     * AudioCaptcha.Validate or Hologram.Help; then by action FEEDBACK or INPUT; then by current
     * phase FRONT, BACK or FACE, but only for regular notifications; otherwise the shared media
     * fragment. Example: a FEEDBACK notification in phase FRONT with only a front fragment
     * supplied is not regular, so it falls through to the media fragment.
     */
    private void showNotification(Notification notification, int timeToShow) {
        CustomFragment customMultimediaNotification = getCustomMultimediaNotification();
        CustomFragment customFrontMultimediaNotification = getCustomFrontMultimediaNotification();
        CustomFragment customBackMultimediaNotification = getCustomBackMultimediaNotification();
        CustomFragment customFaceMultimediaNotification = getCustomFaceMultimediaNotification();
        CustomFragment customFeedbackMultimediaNotification = getCustomFeedbackMultimediaNotification();
        CustomFragment customCaptchaMultimediaNotification = getCustomCaptchaMultimediaNotification();
        CustomFragment customAudioCaptchaMultimediaNotification = getCustomAudioCaptchaMultimediaNotification();
        CustomFragment customHologramMultimediaNotification = getCustomHologramMultimediaNotification();
        // getName() must be non-null here, since equals is called on it.
        boolean isRegularNotification = !(notification.getName().equals("AudioCaptcha.Validate")
                || notification.getName().equals("Hologram.Help")
                || notification.getAction() == NotificationAction.FEEDBACK
                || notification.getAction() == NotificationAction.INPUT);

        if (customMultimediaNotification == null) {
            if (notification.getName().equals("AudioCaptcha.Validate") && customAudioCaptchaMultimediaNotification != null) {
                customMultimediaNotification = customAudioCaptchaMultimediaNotification;
            } else if (notification.getName().equals("Hologram.Help") && customHologramMultimediaNotification != null) {
                customMultimediaNotification = customHologramMultimediaNotification;
            } else if (notification.getAction() == NotificationAction.FEEDBACK && customFeedbackMultimediaNotification  != null) {
                customMultimediaNotification = customFeedbackMultimediaNotification;
            } else if (notification.getAction() == NotificationAction.INPUT && customCaptchaMultimediaNotification  != null) {
                customMultimediaNotification = customCaptchaMultimediaNotification;
            } else if (videoIDService.getPhase() == Phase.FRONT && customFrontMultimediaNotification != null && isRegularNotification) {
                customMultimediaNotification = customFrontMultimediaNotification;
            } else if (videoIDService.getPhase() == Phase.BACK && customBackMultimediaNotification != null && isRegularNotification) {
                customMultimediaNotification = customBackMultimediaNotification;
            } else if (videoIDService.getPhase() == Phase.FACE && customFaceMultimediaNotification != null && isRegularNotification) {
                customMultimediaNotification = customFaceMultimediaNotification;
            }else {
                customMultimediaNotification = null;
            }
        }

        // The custom fragment gets both the notification and the service before its transaction is
        // committed. Failures to commit are dropped.
        if (customMultimediaNotification != null) {
            customMultimediaNotification.setNotificationData(notification);
            customMultimediaNotification.setVideoService(videoIDService);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
            );
            fragmentTransaction.replace(Resources.Ids.fragmentView, customMultimediaNotification);
            fragmentTransaction.addToBackStack(null);
            try {
                fragmentTransaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                // ignore
            }
        } else {
            // The transaction is built first, but the media fragment is filled before commit, so
            // it already holds the data and ttl when it attaches.
            NotificationTransaction notificationTransaction =
                    prepareNotification(mediaNotificationFragment, timeToShow);

            mediaNotificationFragment.setData(notification);
            mediaNotificationFragment.setTimeToShow(timeToShow);

            // For ad hoc streaming the commit is posted to the UI thread and sleeps that thread
            // for 100 ms before committing.
            if(videoIDService.isStreamingAdhoc()){
                runOnUiThread(
                        () -> {
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            notificationTransaction.commit();
                        });
            } else {
                notificationTransaction.commit();
            }
        }
    }

    /**
     * Empty grantResults, as when the request is interrupted, counts as a denial. The loop stops
     * at the first denied entry, so reaching the end means all were granted. Example: [GRANTED,
     * DENIED] stops at i = 1, which is not 2, so PERMISSION_DENIED is raised with its code also
     * used as the message.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0) {
                    int i;
                    for (i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            break;
                        }
                    }

                    if (i == grantResults.length) {
                        createService();
                        return;
                    }
                }
                ReportError error = ReportError.PERMISSION_DENIED;
                onError(error.getError(), error.getError());
        }
    }

    /**
     * Success path: the service's callback string goes back under INTENT_RESULT_OK with RESULT_OK.
     */
    @Override
    public void onCompleted(String callbackResult) {
        Intent data = new Intent();
        data.putExtra(INTENT_RESULT_OK, callbackResult);
        finishWithResult(RESULT_OK, data);
    }

    /**
     * Any value from 100 up hides the progress panel. The first update below 100 while it is
     * hidden sets the finishing text and shows it. Example: 40 sets the bar to 40 with animation
     * and shows "40%". The two-argument setProgress needs API level 24.
     */
    public void onVideoSaving(int percent) {
        runOnUiThread(() -> {
            if (percent >= 100) {
                progressLayout.setVisibility(View.INVISIBLE);
            } else {
                if (progressLayout.getVisibility() == View.INVISIBLE) {
                    savingTextView.setText(Messages.getNotificationMessage("VideoID.Finishing"));
                    progressLayout.setVisibility(View.VISIBLE);
                }
                savingProgressBar.setProgress(percent, true);
                savingPercentageTextView.setText(MessageFormat.format("{0}%", percent));
            }
        });
    }

    /**
     * Reports the error with its own message, then returns that code and message with
     * RESULT_CANCELED.
     */
    @Override
    public void onError(String errorCode, String errorMessage) {
        errorReportManager.report(
                new ErrorReportDetail(0, System.currentTimeMillis(), errorCode, errorMessage));

        Intent data = new Intent();
        data.putExtra(INTENT_RESULT_ERROR_CODE, errorCode);
        data.putExtra(INTENT_RESULT_ERROR_MESSAGE, errorMessage);
        finishWithResult(RESULT_CANCELED, data);
    }

    /**
     * The report keeps the original message, but the caller receives the localized Connection.Lost
     * message instead.
     */
    public void onErrorApiCall(String errorCode, String errorMessage) {
        errorReportManager.report(
                new ErrorReportDetail(0, System.currentTimeMillis(), errorCode, errorMessage));

        Intent data = new Intent();
        data.putExtra(INTENT_RESULT_ERROR_CODE, errorCode);
        data.putExtra(INTENT_RESULT_ERROR_MESSAGE, Messages.getErrorMessage("Connection.Lost"));
        finishWithResult(RESULT_CANCELED, data);
    }

    /**
     * Passes the code and message straight to the result without reporting them again.
     */
    public void onErrorReportedByBack(String errorCode, String errorMessage) {
        Intent data = new Intent();
        data.putExtra(INTENT_RESULT_ERROR_CODE, errorCode);
        data.putExtra(INTENT_RESULT_ERROR_MESSAGE, errorMessage);
        finishWithResult(RESULT_CANCELED, data);
    }

    /**
     * Both highlight methods post to the UI thread so they can be called from service threads.
     */
    public void drawHighLights(List<HighLightModelView> models) {
        runOnUiThread(() -> highLightsView.drawHighLight(models));
    }

    public void clearHighLights() {
        runOnUiThread(() -> highLightsView.clearHighLight());
    }

    /**
     * Immersive sticky mode hides the status and navigation bars, and a swipe brings them back
     * only for a short time. The layout flags keep content laid out as if the bars were absent.
     */
    private void hideSystemUI() {
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Checked means disabled, matching the switch listener. The players are also muted directly,
     * so the state holds even if that listener is not attached yet.
     */
    private void disableAudio() {
        defaultUIViewGroup.getAudioSwitch().setChecked(true);
        audioPlayer.setAudio(false);
        mediaNotificationFragment.setAudioEnabled(false);
    }

    /**
     * The service is destroyed and cleared before finishing, and isFinishWithResult is set before
     * finish() so the abort report there is skipped.
     */
    protected void finishWithResult(int result, Intent data) {
        if (videoIDService != null) {
            videoIDService.destroy();
            videoIDService = null;
        }

        setResult(result, data);
        isFinishWithResult = true;
        finish();
    }

    /**
     * Pairs a prepared transaction with the notification's display time. Only commit is used by
     * this class, and the stored time appears only in equals, hashCode and toString.
     */
    final class NotificationTransaction {
        private final FragmentTransaction fragmentTransaction;
        private final int timeToShow;

        public NotificationTransaction(FragmentTransaction fragmentTransaction, int timeToShow) {
            this.fragmentTransaction = fragmentTransaction;
            this.timeToShow = timeToShow;
        }

        void commit() {
            fragmentTransaction.commitAllowingStateLoss();
        }

        /**
         * Value equality: equal transactions, via their own equals or both null, and equal display
         * times.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof VideoBaseActivity.NotificationTransaction)) return false;
            VideoBaseActivity.NotificationTransaction other = (VideoBaseActivity.NotificationTransaction) o;
            FragmentTransaction this$fragmentTransaction = this.getFragmentTransaction();
            FragmentTransaction other$fragmentTransaction = other.getFragmentTransaction();
            if (this$fragmentTransaction == null
                    ? other$fragmentTransaction != null
                    : !((Object) this$fragmentTransaction).equals(other$fragmentTransaction))
                return false;
            return this.getTimeToShow() == other.getTimeToShow();
        }

        /**
         * Example: a transaction hashing to 10 with timeToShow -1 gives (1 * 59 + 10) * 59 - 1 =
         * 4070, and a null transaction uses 43 in place of its hash.
         */
        @Override
        public int hashCode() {
            int PRIME = 1;
            Object $fragmentTransaction = this.getFragmentTransaction();
            int result = ((PRIME * 59) + ($fragmentTransaction == null ? 43 : $fragmentTransaction.hashCode()));
            return result * 59 + this.getTimeToShow();
        }

        @Override
        public String toString() {
            return "VideoBaseActivity.NotificationTransaction(fragmentTransaction="
                    + this.getFragmentTransaction()
                    + ", timeToShow="
                    + this.getTimeToShow()
                    + ")";
        }

        public FragmentTransaction getFragmentTransaction() {
            return this.fragmentTransaction;
        }

        public int getTimeToShow() {
            return this.timeToShow;
        }
    }

    /**
     * Shows the overlay fully opaque, fades it to transparent over 1000 ms, then hides it and
     * restores alpha 1 so the next run starts from the same state. The optional action runs after
     * the animation ends.
     */
    public void fadeInAnimation(Runnable action) {
        runOnUiThread(
                () -> {
                    fullscreenView.setAlpha(1f);
                    fullscreenView.setVisibility(View.VISIBLE);
                });
        fullscreenView
                .animate()
                .alpha(0f)
                .setDuration(1000)
                .setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                fullscreenView.setVisibility(View.INVISIBLE);
                                fullscreenView.setAlpha(1f);
                                if (action != null) {
                                    action.run();
                                }
                            }
                        });
    }

    /**
     * The reverse of fadeInAnimation: the overlay starts transparent and becomes opaque over 200
     * ms, then is hidden with alpha reset to 1 before the optional action runs.
     */
    public void fadeOutAnimation(Runnable action) {
        runOnUiThread(
                () -> {
                    fullscreenView.setAlpha(0f);
                    fullscreenView.setVisibility(View.VISIBLE);
                    fullscreenView.requestLayout();
                });

        fullscreenView
                .animate()
                .alpha(1f)
                .setDuration(200)
                .setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                fullscreenView.setVisibility(View.INVISIBLE);
                                fullscreenView.setAlpha(1f);
                                if (action != null) {
                                    action.run();
                                }
                            }
                        });
    }

    /**
     * Reports USER_ABORTED only for finishes that came through neither finishWithResult nor
     * onBackPressed, since both of those paths have already recorded the outcome.
     */
    @Override
    public void finish() {
        if (!isFinishWithResult && !isBackPressed) {
            errorReportManager.report(
                    new ErrorReportDetail(
                            0,
                            System.currentTimeMillis(),
                            ReportError.USER_ABORTED.getError(),
                            Messages.getErrorMessage("User.Aborted")));
        }

        super.finish();
    }
}
