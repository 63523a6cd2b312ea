/*
 * Base for fragments that show one notification: a Notification and a VideoIDBaseService are
 * injected through setters, and protected getters give subclasses its optional fields as non-null
 * strings, a -1 TTL or enum categories. The notification must be set before any getter or
 * onDestroy runs, since none check it for null. On destruction the fragment acknowledges the
 * notification, sending the text stored through setAckData only for input notifications other than
 * the audio captcha.
 */
package eu.wellevex.sdklite.video.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import eu.wellevex.sdklite.video.contract.control.Phase;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification;
import eu.wellevex.sdklite.video.service.VideoIDBaseService;

import java.util.Objects;

public abstract class CustomFragment extends Fragment {

    /**
     * Starts empty, so an input acknowledgement sends an empty string if the subclass never calls
     * setAckData.
     */
    private String ackData = "";
    private VideoIDBaseService videoIDService;
    private Notification notificationData;

    /**
     * Returns early when no activity is attached or it is closing; any exception from popping the
     * activity's top back-stack entry is swallowed.
     */
    protected void finish() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) return;
        try {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            activity.getSupportFragmentManager().popBackStack();
        } catch (Exception ignore) {
        }
    }

    protected String getActionTitle() {
        return notificationData.getMessage() != null ? notificationData.getMessage().getAction() : "";
    }

    protected String getAudioURL() {
        return (notificationData.getMessage() != null && notificationData.getMessage().getAudio() != null) ? notificationData.getMessage().getAudio() : "";
    }

    protected String getImageURL() {
        return (notificationData.getMessage() != null && notificationData.getMessage().getImage() != null) ? notificationData.getMessage().getImage() : "";
    }

    /**
     * Non-INPUT actions give NONE; an INPUT without an input spec defaults to TEXT, and every
     * input type other than STRING maps to NUMBER.
     */
    protected InputType getInputType() {
        if (notificationData.getAction() == Notification.NotificationAction.INPUT) {
            Notification.InputType type = notificationData.getInput() != null ? notificationData.getInput().getType() : Notification.InputType.STRING;
            if (type == Notification.InputType.STRING) {
                return InputType.TEXT;
            } else {
                return InputType.NUMBER;
            }
        }
        return InputType.NONE;
    }

    protected String getMessage() {
        return notificationData.getMessage() != null ? notificationData.getMessage().getText() : "";
    }

    /**
     * Name checks run first, so an "AudioCaptcha.Validate" notification with an INPUT action is
     * AUDIO_CAPTCHA, not CAPTCHA; anything unmatched falls back to VIEW.
     */
    protected NotificationType getNotificationType() {
        if (notificationData.getName().equals("AudioCaptcha.Validate")) {
            return NotificationType.AUDIO_CAPTCHA;
        }
        if (notificationData.getName().equals("Hologram.Help")) {
            return NotificationType.HOLOGRAM;
        }
        if (notificationData.getAction() == Notification.NotificationAction.FEEDBACK) {
            return NotificationType.FEEDBACK;
        }
        if (notificationData.getAction() == Notification.NotificationAction.INPUT) {
            return NotificationType.CAPTCHA;
        }
        return NotificationType.VIEW;
    }

    protected Phase getPhase() {
        return videoIDService.getPhase();
    }

    protected String getTitle() {
        return notificationData.getTitle() != null ? notificationData.getTitle() : "";
    }

    /**
     * -1 marks a missing TTL, so callers must test for it before using the value as a duration.
     */
    protected int getTtl() {
        return notificationData.getTtl() != null ? notificationData.getTtl().intValue() : -1;
    }

    protected String getVideoURL() {
        return (notificationData.getMessage() != null && notificationData.getMessage().getVideo() != null) ? notificationData.getMessage().getVideo() : "";
    }

    /**
     * Acknowledging here answers the notification however the fragment ends; notifications with no
     * action are not acknowledged.
     */
    @Override
    public void onDestroy() {
        if (notificationData.getAction() != null) {
            // The audio captcha is an INPUT notification but is acknowledged without data.
            if (notificationData.getAction() == Notification.NotificationAction.INPUT && !notificationData.getName().equals("AudioCaptcha.Validate")) {
                notificationData.ack(ackData);
            } else {
                notificationData.ack();
            }
        }
        super.onDestroy();
    }

    /**
     * Only the last value set before destruction is sent.
     */
    protected void setAckData(String ackData) {
        this.ackData = ackData;
    }

    public void setNotificationData(Notification data) {
        notificationData = data;
    }

    /**
     * Used only by getPhase.
     */
    public void setVideoService(VideoIDBaseService videoIDService) {
        this.videoIDService = videoIDService;
    }

    public enum InputType {
        TEXT,
        NUMBER,
        NONE
    }

    public enum NotificationType {
        FEEDBACK,
        CAPTCHA,
        AUDIO_CAPTCHA,
        HOLOGRAM,
        VIEW;
    }
}
