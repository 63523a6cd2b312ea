package eu.wellevex.sdklite.video.contract.dto.stomp.event;

import eu.wellevex.sdklite.video.service.NotificationAcknowledge;

/**
 * A notification the server shows during the session: text, image, video or audio, that may ask
 * for feedback or an input. When it is to be acknowledged, the session attaches the acknowledge
 * that sends the answer back.
 */
public class Notification {

    public enum NotificationType { TEXT, IMAGE, VIDEO, AUDIO }

    public enum NotificationAction { INFO, WARNING, FEEDBACK, INPUT }

    public enum InputType { STRING, NUMBER }

    public static class Message {
        private String text;
        private String image;
        private String video;
        private String audio;
        private String action;
        private String action2;

        public String getText() { return text; }

        public String getImage() { return image; }

        public void setImage(String image) { this.image = image; }

        public String getVideo() { return video; }

        public String getAudio() { return audio; }

        public String getAction() { return action; }

        public String getAction2() { return action2; }
    }

    public static class Input {
        private int length;
        private InputType type;

        public int getLength() { return length; }

        public InputType getType() { return type; }
    }

    private String name;
    private NotificationType type;
    private NotificationAction action;
    private String title;
    private Message message;
    private Integer ttl;
    private Boolean ack;
    private Input input;
    private transient NotificationAcknowledge acknowledge;

    public String getName() { return name; }

    public NotificationType getType() { return type; }

    public NotificationAction getAction() { return action; }

    public String getTitle() { return title; }

    public Message getMessage() { return message; }

    public Integer getTtl() { return ttl; }

    public Boolean getAck() { return ack; }

    public Input getInput() { return input; }

    public void setAcknowledge(NotificationAcknowledge acknowledge) { this.acknowledge = acknowledge; }

    /** Acknowledges without an answer; does nothing when the notification is not to be acknowledged. */
    public void ack() {
        ack(null);
    }

    /** Acknowledges with the user's answer. */
    public void ack(String data) {
        if (acknowledge != null) {
            acknowledge.setData(data);
            acknowledge.run();
        }
    }
}
