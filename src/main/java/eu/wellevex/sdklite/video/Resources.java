/*
 * Copies the SDK's Android resource ids from this package's generated R class into constant fields
 * grouped like R's own nested classes. Code can then reach layouts, view ids, colors, dimensions,
 * drawables, styles and styleable attributes through one fixed set of names. Each field is a plain
 * alias, so its value is always the same as the R field it names.
 */
package eu.wellevex.sdklite.video;

/** The SDK's own resources, as its screens read them. */
public final class Resources {
    /**
     * Private so the class cannot be instantiated; it only holds static fields.
     */
    private Resources() {
    }

    /**
     * The layout id is what an activity passes to setContentView or an inflater.
     */
    public static final class layout {
        public static final int activity_video_id = R.layout.activity_video_id;
    }

    /**
     * Unlike the other groups, this one is named Ids rather than id. Each value is a view id, as
     * used with findViewById.
     */
    public static final class Ids {
        public static final int defaultUIViewGroup = R.id.defaultUIViewGroup;
        public static final int fragmentView = R.id.fragmentView;
        public static final int fullscreen_video_view = R.id.fullscreen_video_view;
        public static final int fullscreen_view = R.id.fullscreen_view;
        public static final int highlights = R.id.highlights;
        public static final int imageViewAux = R.id.imageViewAux;
        public static final int loader_group = R.id.loader_group;
        public static final int loader_text = R.id.loader_text;
        public static final int pip_video_view = R.id.pip_video_view;
        public static final int progressLayout = R.id.progressLayout;
        public static final int progressPercentageTextView = R.id.progressPercentageTextView;
        public static final int progressTextView = R.id.progressTextView;
        public static final int uploadProgressBar = R.id.uploadProgressBar;
    }

    /**
     * Color resource ids, not color values; they have to be resolved through the context's
     * resources to get ARGB.
     */
    public static final class color {
        public static final int colorCivitana = R.color.colorCivitana;
        public static final int notificationBackgroundColor = R.color.notificationBackgroundColor;
    }

    /**
     * Dimension resource ids; Resources.getDimension or getDimensionPixelSize turns them into
     * sizes for the current screen density.
     */
    public static final class dimen {
        public static final int buttonTextSize = R.dimen.buttonTextSize;
        public static final int linesWidth = R.dimen.linesWidth;
        public static final int messageTextSize = R.dimen.messageTextSize;
        public static final int notificationTextSize = R.dimen.notificationTextSize;
        public static final int titleTextSize = R.dimen.titleTextSize;
    }

    /**
     * Drawable resource ids, loaded through the context when a view or background needs them.
     */
    public static final class drawable {
        public static final int bg_accept_button = R.drawable.bg_accept_button;
        public static final int bg_circular_progress = R.drawable.bg_circular_progress;
        public static final int bg_face_detection = R.drawable.bg_face_detection;
        public static final int bg_notification_info_label = R.drawable.bg_notification_info_label;
        public static final int bg_notification_warning_label = R.drawable.bg_notification_warning_label;
        public static final int bg_roi_rect = R.drawable.bg_roi_rect;
        public static final int bg_volume_toggle = R.drawable.bg_volume_toggle;
        public static final int ic_close_white_24dp = R.drawable.ic_close_white_24dp;
    }

    /**
     * Style resource ids that can be applied to views as their default style.
     */
    public static final class style {
        public static final int AudioButton = R.style.AudioButton;
        public static final int CloseButton = R.style.CloseButton;
        public static final int FaceDetection = R.style.FaceDetection;
        public static final int MediaNotification = R.style.MediaNotification;
        public static final int Notification = R.style.Notification;
        public static final int Roi = R.style.Roi;
        public static final int Tick = R.style.Tick;
    }

    /**
     * Each int[] is an attribute set for obtainStyledAttributes. The int fields that share its
     * prefix are indexes into the TypedArray it returns; for example, a Tick TypedArray is read at
     * Tick_eid_linesWidth.
     */
    public static final class styleable {
        /**
         * The array fields refer to the same array objects as R, not copies, so writing to them
         * would change R's arrays too.
         */
        public static final int[] AudioButton = R.styleable.AudioButton;
        public static final int AudioButton_eid_drawable = R.styleable.AudioButton_eid_drawable;
        public static final int AudioButton_eid_show = R.styleable.AudioButton_eid_show;
        public static final int[] CloseButton = R.styleable.CloseButton;
        public static final int CloseButton_eid_drawable = R.styleable.CloseButton_eid_drawable;
        public static final int CloseButton_eid_show = R.styleable.CloseButton_eid_show;
        public static final int[] FaceDetection = R.styleable.FaceDetection;
        public static final int FaceDetection_eid_drawable = R.styleable.FaceDetection_eid_drawable;
        public static final int FaceDetection_eid_show = R.styleable.FaceDetection_eid_show;
        /**
         * Its attribute set has fifteen indexes, one for each entry of this group that begins with
         * MediaNotification_, all read from the same TypedArray.
         */
        public static final int[] MediaNotification = R.styleable.MediaNotification;
        public static final int MediaNotification_eid_acceptButtonDrawable = R.styleable.MediaNotification_eid_acceptButtonDrawable;
        public static final int MediaNotification_eid_buttonTextColor = R.styleable.MediaNotification_eid_buttonTextColor;
        public static final int MediaNotification_eid_buttonTextFont = R.styleable.MediaNotification_eid_buttonTextFont;
        public static final int MediaNotification_eid_buttonTextSize = R.styleable.MediaNotification_eid_buttonTextSize;
        public static final int MediaNotification_eid_captchaColorCursor = R.styleable.MediaNotification_eid_captchaColorCursor;
        public static final int MediaNotification_eid_captchaColorLine = R.styleable.MediaNotification_eid_captchaColorLine;
        public static final int MediaNotification_eid_captchaColorText = R.styleable.MediaNotification_eid_captchaColorText;
        public static final int MediaNotification_eid_imageBackgroundColor = R.styleable.MediaNotification_eid_imageBackgroundColor;
        public static final int MediaNotification_eid_messageTextColor = R.styleable.MediaNotification_eid_messageTextColor;
        public static final int MediaNotification_eid_messageTextFont = R.styleable.MediaNotification_eid_messageTextFont;
        public static final int MediaNotification_eid_messageTextSize = R.styleable.MediaNotification_eid_messageTextSize;
        public static final int MediaNotification_eid_show = R.styleable.MediaNotification_eid_show;
        public static final int MediaNotification_eid_titleTextColor = R.styleable.MediaNotification_eid_titleTextColor;
        public static final int MediaNotification_eid_titleTextFont = R.styleable.MediaNotification_eid_titleTextFont;
        public static final int MediaNotification_eid_titleTextSize = R.styleable.MediaNotification_eid_titleTextSize;
        public static final int MediaNotification_eid_videoBackgroundColor = R.styleable.MediaNotification_eid_videoBackgroundColor;
        public static final int[] Notification = R.styleable.Notification;
        public static final int Notification_eid_infoDrawable = R.styleable.Notification_eid_infoDrawable;
        public static final int Notification_eid_show = R.styleable.Notification_eid_show;
        public static final int Notification_eid_textColor = R.styleable.Notification_eid_textColor;
        public static final int Notification_eid_textFont = R.styleable.Notification_eid_textFont;
        public static final int Notification_eid_textSize = R.styleable.Notification_eid_textSize;
        public static final int Notification_eid_warningDrawable = R.styleable.Notification_eid_warningDrawable;
        /**
         * As with the other sets, an index is only valid for a TypedArray obtained with this same
         * set, Roi.
         */
        public static final int[] Roi = R.styleable.Roi;
        public static final int Roi_eid_drawable = R.styleable.Roi_eid_drawable;
        public static final int Roi_eid_scanningDrawable = R.styleable.Roi_eid_scanningDrawable;
        public static final int Roi_eid_show = R.styleable.Roi_eid_show;
        public static final int Roi_eid_showScanning = R.styleable.Roi_eid_showScanning;
        public static final int[] Tick = R.styleable.Tick;
        public static final int Tick_eid_durationTime = R.styleable.Tick_eid_durationTime;
        public static final int Tick_eid_linesColor = R.styleable.Tick_eid_linesColor;
        public static final int Tick_eid_linesWidth = R.styleable.Tick_eid_linesWidth;
        public static final int Tick_eid_show = R.styleable.Tick_eid_show;
    }
}
