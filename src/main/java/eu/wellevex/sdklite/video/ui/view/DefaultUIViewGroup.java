/*
 * Overlay for a capture screen that inflates its own layout and drives the ROI frame, face box,
 * scanning indicator, tick, notification label and audio and close buttons. Construction looks up
 * the child views and then applies the configuration objects, which set the show flags and
 * drawables that every later method consults. Callers pass the ROI quad through initRoi before
 * calling showRoi. Each notification's acknowledgement runs when the next notification arrives or
 * when a positive duration elapses. The Handler binds to the constructing thread's Looper, so
 * construction needs a thread that has one.
 */
package eu.wellevex.sdklite.video.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import eu.wellevex.sdklite.video.R;
import eu.wellevex.sdklite.video.contract.dto.domain.Quad;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification;
import eu.wellevex.sdklite.video.domain.model.Size;
import eu.wellevex.sdklite.video.ui.animation.ResizeAndMoveAnimation;
import eu.wellevex.sdklite.video.ui.animation.RunnableAnimation;
import eu.wellevex.sdklite.video.ui.config.AudioButtonConfiguration;
import eu.wellevex.sdklite.video.ui.config.CloseButtonConfiguration;
import eu.wellevex.sdklite.video.ui.config.FaceDetectionConfiguration;
import eu.wellevex.sdklite.video.ui.config.NotificationConfiguration;
import eu.wellevex.sdklite.video.ui.config.RoiConfiguration;

public class DefaultUIViewGroup extends ConstraintLayout {

    /**
     * Pixel margin between the notification label and the sides while no ROI is shown.
     */
    private static final int NOTIFICATION_MARGIN = 30;

    private ToggleButton audioSwitch;
    private ImageView closeButton;
    private View roiView;
    private View faceDetectionView;
    private MKLoader scanningView;
    private TickView tickView;
    private TextView notificationView;

    /**
     * Set by initRoi and read by showRoi without a null check, so initRoi must be called first.
     */
    private Quad roiQuad;

    private Size screenSize;

    /**
     * This is the label's own layout params object, so changing its margins and then calling
     * requestLayout moves the label.
     */
    private ConstraintLayout.LayoutParams notificationViewLayout;
    private Animation notificationAnimationIn;
    private RunnableAnimation notificationAnimationOut;
    private Drawable notificationInfoDrawable, notificationWarningDrawable;

    /**
     * These flags start true and are overwritten by config during construction.
     */
    private boolean showRoi = true;
    private boolean showNotification = true;
    private boolean showFaceDetection = true;
    private boolean showScanning = true;

    /**
     * Each stored value runs at most once, because executeNotificationAck clears it after running
     * it.
     */
    private Runnable pendingNotificationAck = null;
    /**
     * Carries only the timed hide of notifications, which showNotification clears in bulk.
     */
    private final Handler notificationsHandler = new Handler();

    private float previewRatio = 0f;

    public DefaultUIViewGroup(Context context) {
        super(context);
        init(context);
    }

    public DefaultUIViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultUIViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Must run after init has looked up the child views, because it changes their backgrounds,
     * text style and visibility. A background is replaced only when the configured id differs from
     * the default constant; otherwise the layout's own drawable stays.
     */
    private void config(Context context) {

        final RoiConfiguration roiConfiguration = new RoiConfiguration(context);
        showRoi = roiConfiguration.isShow();
        if (roiConfiguration.getDrawableRoiId() != RoiConfiguration.DEFAULT_ROI_DRAWABLE) {
            roiView.setBackground(ContextCompat.getDrawable(context, roiConfiguration.getDrawableRoiId()));
        }
        showScanning = roiConfiguration.isShowScanning();

        final FaceDetectionConfiguration faceDetectionConfiguration = new FaceDetectionConfiguration(context);
        showFaceDetection = faceDetectionConfiguration.isShow();
        if (faceDetectionConfiguration.getDrawableId() != FaceDetectionConfiguration.DEFAULT_DRAWABLE) {
            faceDetectionView.setBackground(ContextCompat.getDrawable(context, faceDetectionConfiguration.getDrawableId()));
        }

        final NotificationConfiguration notificationConfiguration = new NotificationConfiguration(context);
        showNotification = notificationConfiguration.isShow();
        // Both label backgrounds are loaded once here, and showNotification picks one per message
        // by its action.
        notificationInfoDrawable = ContextCompat.getDrawable(context, notificationConfiguration.getDrawableInfoId());
        notificationWarningDrawable = ContextCompat.getDrawable(context, notificationConfiguration.getDrawableWarningId());
        // The configured size is applied as raw pixels.
        notificationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, notificationConfiguration.getTextSize());
        notificationView.setTextColor(notificationConfiguration.getTextColor());

        if (notificationConfiguration.getTypeface() != null) {
            notificationView.setTypeface(notificationConfiguration.getTypeface());
        }

        final AudioButtonConfiguration audioButtonConfiguration = new AudioButtonConfiguration(context);
        if(audioButtonConfiguration.isShow()) {
            if (audioButtonConfiguration.getDrawableId() != AudioButtonConfiguration.DEFAULT_DRAWABLE) {
                audioSwitch.setBackground(ContextCompat.getDrawable(context, audioButtonConfiguration.getDrawableId()));
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            audioSwitch.setVisibility(INVISIBLE);
        }

        final CloseButtonConfiguration closeButtonConfiguration = new CloseButtonConfiguration(context);
        if(closeButtonConfiguration.isShow()) {
            if (closeButtonConfiguration.getDrawableId() != CloseButtonConfiguration.DEFAULT_DRAWABLE) {
                closeButton.setBackground(ContextCompat.getDrawable(context, closeButtonConfiguration.getDrawableId()));
            }
        } else {
            closeButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * Clearing after the run stops the acknowledgement from running again when both the timer and
     * a newer notification call this.
     */
    private void executeNotificationAck() {
        if (this.pendingNotificationAck != null) {
            this.pendingNotificationAck.run();
            this.pendingNotificationAck = null;
        }
    }

    /**
     * Order matters: the layout is inflated before the lookups, and config comes last because it
     * uses the views found.
     */
    private void init(Context context) {
        View.inflate(this.getContext(), R.layout.default_uiview, this);

        this.audioSwitch = this.findViewById(R.id.audioToggleButton);
        this.closeButton = this.findViewById(R.id.closeButton);
        this.roiView = this.findViewById(R.id.roiView);
        this.faceDetectionView = this.findViewById(R.id.faceDetectionView);
        this.tickView = this.findViewById(R.id.tickView);
        this.notificationView = this.findViewById(R.id.notificationLabel);
        this.scanningView = this.findViewById(R.id.scanningView);
        this.scanningView.setVisibility(GONE);
        this.notificationViewLayout = (ConstraintLayout.LayoutParams)this.notificationView.getLayoutParams();
        this.notificationAnimationIn = AnimationUtils.loadAnimation(context, R.anim.bounce_animation);
        this.notificationAnimationOut = new RunnableAnimation(this.notificationView, R.anim.bounce_animation);
        // Reversed interpolation: plays the bounce animation backwards
        this.notificationAnimationOut.getAnimation().setInterpolator(input -> Math.abs(input - 1));

        this.config(context);
    }

    /**
     * Disable audio toggle button.
     *
     * The button is hidden and therefore not interactable.
     */
    public void disableAudioButton() {
        this.audioSwitch.setVisibility(INVISIBLE);
    }

    /**
     * Get audio switch.
     *
     * @return audioSwitch
     */
    public ToggleButton getAudioSwitch() {
        return this.audioSwitch;
    }

    /**
     * Get close button.
     *
     * @return closeButton
     */
    public ImageView getCloseButton() {
        return this.closeButton;
    }

    public void hideFaceDetection() {
        if (showFaceDetection)
            this.faceDetectionView.setVisibility(INVISIBLE);
    }

    /**
     * Only starts the reversed bounce; it leaves the label's visibility unchanged here and does
     * not run a pending acknowledgement.
     */
    public void hideNotification() {
        if (this.notificationView.getVisibility() == VISIBLE) {
            this.notificationView.startAnimation(this.notificationAnimationOut.getAnimation());
        }
    }

    /**
     * The scanning indicator is hidden first, while the ROI view may still be visible. Once the
     * ROI view is INVISIBLE with ROI enabled, showDocumentDetection ignores the call.
     */
    public void hideRoi() {
        this.showDocumentDetection(false);
        this.notificationView.setVisibility(INVISIBLE);

        if (showRoi) {
            this.roiView.setVisibility(INVISIBLE);
            // The frame is collapsed to 0x0 as well as hidden, and the label's side margins fall
            // back to NOTIFICATION_MARGIN.
            this.roiView.getLayoutParams().width = 0;
            this.roiView.getLayoutParams().height = 0;
            this.roiView.requestLayout();

            this.notificationViewLayout.leftMargin = NOTIFICATION_MARGIN;
            this.notificationViewLayout.rightMargin = NOTIFICATION_MARGIN;

            this.notificationView.requestLayout();

        }
    }

    public void initRoi(Quad quad) {
        this.roiQuad = quad;
    }

    public void setScreenSize(Size size) {
        this.screenSize = size;
    }

    /**
     * Does nothing when scanning is disabled. With ROI enabled, the indicator is toggled only
     * while the ROI view is not INVISIBLE; with ROI disabled, it is always toggled.
     */
    public void showDocumentDetection(boolean show) {

        if(!showScanning)
            return;

        if (!showRoi || this.roiView.getVisibility() != INVISIBLE) {
            if (show) {
                this.scanningView.setVisibility(VISIBLE);
            } else {
                this.scanningView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * A null quad or disabled face detection leaves the view untouched. Otherwise the view is made
     * visible and animated to the quad's first point, width and height.
     */
    public void showFaceDetection(Quad quad) {
        if (showFaceDetection && quad != null) {
            this.faceDetectionView.setVisibility(VISIBLE);
            ResizeAndMoveAnimation resizeAndMoveAnimation =
                    new ResizeAndMoveAnimation(this.faceDetectionView,
                            quad.getP1().getX(),
                            quad.getP1().getY(),
                            quad.getWidth(),
                            quad.getHeight(), 200);
            this.faceDetectionView.startAnimation(resizeAndMoveAnimation);
        }
    }

    /**
     * When notifications are disabled, nothing happens and the given acknowledgement never runs.
     * Otherwise the previous acknowledgement runs at once and its timer is cancelled. Example: A
     * arrives with ack a and duration 3000, then B with ack b after 1000 ms. a runs when B
     * arrives, A's timer never fires, and 3000 ms after B the label hides and b runs. A duration
     * of zero or less schedules nothing, so that acknowledgement waits for the next notification.
     */
    public void showNotification(String text,
                                 Notification.NotificationAction action,
                                 Runnable pendingNotificationAck,
                                 int duration) {
        if (!showNotification) return;

        this.executeNotificationAck(); //Ack previous runnable
        this.pendingNotificationAck = pendingNotificationAck; //Set new pending runnable

        // A null token removes every pending post on this handler, which here is only the previous
        // timed hide.
        this.notificationsHandler.removeCallbacksAndMessages(null);
        this.notificationView.setText(text);
        this.notificationView.setBackground(action
                == Notification.NotificationAction.WARNING ? this.notificationWarningDrawable
                                                           : this.notificationInfoDrawable);

        if (this.notificationView.getVisibility() != VISIBLE) {
            this.notificationView.setVisibility(VISIBLE);
        }

        // The bounce-in replays on every call, even when the label was already showing.
        this.notificationView.startAnimation(this.notificationAnimationIn);

        if (duration > 0) {
            this.notificationsHandler.postDelayed((Runnable) () -> {
                this.hideNotification();
                this.executeNotificationAck();
            }, duration);
        }
    }

    /**
     * Requires initRoi first. The frame animates toward the quad's first point and size, and the
     * label is placed from that point. With P1 at (100, 400), the bottom margin becomes 430 and
     * both side margins become 130.
     */
    public void showRoi() {
        this.showDocumentDetection(false);

        if (showRoi) {
            final ResizeAndMoveAnimation resizeAndMoveAnimation =
                    new ResizeAndMoveAnimation(this.roiView,
                            0,
                            this.roiQuad.getP1().getX(),
                            0,
                            this.roiQuad.getP1().getY(),
                            0,
                            this.roiQuad.getWidth(),
                            0,
                            this.roiQuad.getHeight(),
                            200);

            this.roiView.startAnimation(resizeAndMoveAnimation);

            this.notificationViewLayout.bottomMargin = this.roiQuad.getP1().getY() + 30;
            this.notificationViewLayout.leftMargin = this.roiQuad.getP1().getX() + 30;
            this.notificationViewLayout.rightMargin = this.notificationViewLayout.leftMargin;

            this.notificationView.requestLayout();

            this.roiView.setVisibility(VISIBLE);
        }
    }

    /**
     * TickView.isEnabled returns its configured show flag, not the setEnabled state. When the tick
     * is disabled, the runnable runs immediately on the calling thread; otherwise TickView runs it
     * after its animation.
     */
    public void showTick(final Runnable runnable) {
        if (this.tickView.isEnabled()) {
            this.tickView.setVisibility(VISIBLE);
            this.tickView.startAnimation(runnable);
        } else {
            runnable.run();
        }
    }
}
