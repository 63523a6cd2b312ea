/*
 * Reads the media notification's look from the theme's MediaNotification style while the object is
 * being constructed. The settings cover the image and video background colours, the accept button
 * drawable, and the colour, size and typeface of the title, message and button text. They also
 * cover the captcha text, line and cursor colours. The base class constructor obtains the styled
 * attributes and calls config, so every field is set before construction finishes. Lombok
 * generates the accessors, equals, hashCode and toString, and equality also compares the inherited
 * show flag.
 */
package eu.wellevex.sdklite.video.ui.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import eu.wellevex.sdklite.video.Resources;
import lombok.Data;
import lombok.EqualsAndHashCode;

@SuppressWarnings("unused")
@Data
@EqualsAndHashCode(callSuper = true)
public class MediaNotificationConfiguration extends UIConfiguration {

    /**
     * Fallback that config uses when the style leaves eid_acceptButtonDrawable unset; because it
     * is public, outside code can refer to the same default id.
     */
    public static final int DEFAULT_ACCEPT_DRAWABLE =
            Resources.drawable.bg_accept_button;

    /**
     * None of these fields has an initializer because config assigns them from inside the super
     * constructor, before this class's field initializers would run; adding an initializer would
     * overwrite the styled value with it.
     */
    private int titleTextColor;
    private float titleTextSize;
    private Typeface titleTypeface;

    private int messageTextColor;
    private float messageTextSize;
    private Typeface messageTypeface;

    private int buttonTextColor;
    private float buttonTextSize;
    private Typeface buttonTypeface;


    private int imageBackgroundColor, videoBackgroundColor;

    private int drawableAcceptId;

    private int captchaTextColor;
    private int captchaLineColor;
    private int captchaCursorColor;

    public MediaNotificationConfiguration(@NonNull Context context) {
        super(context);
    }

    @Override
    int getStyle() {
        return Resources.style.MediaNotification;
    }

    @Override
    int[] getAttrs() {
        return Resources.styleable.MediaNotification;
    }

    @Override
    int getStyleableShow() {
        return Resources.styleable.MediaNotification_eid_show;
    }

    @Override
    void config(@NonNull Context context, @NonNull TypedArray typedArray) {
        // Each getColor call returns the style's value, or the given fallback when the attribute
        // is absent; here the fallback comes from the notificationBackgroundColor resource.
        imageBackgroundColor = typedArray.getColor(
                Resources.styleable.MediaNotification_eid_imageBackgroundColor,
                context.getResources().getColor(
                        Resources.color.notificationBackgroundColor));

        videoBackgroundColor = typedArray.getColor(
                Resources.styleable.MediaNotification_eid_videoBackgroundColor,
                Color.WHITE);

        drawableAcceptId = typedArray.getResourceId(
                Resources.styleable.MediaNotification_eid_acceptButtonDrawable,
                DEFAULT_ACCEPT_DRAWABLE);

        titleTextColor = typedArray.getColor(
                Resources.styleable.MediaNotification_eid_titleTextColor,
                context.getResources().getColor(
                        Resources.color.colorCivitana));

        // getDimension converts the attribute to pixels using the display metrics, so the same sp
        // or dp value yields a larger float on denser screens; the dimen fallback is converted the
        // same way.
        titleTextSize = typedArray.
                getDimension(
                        Resources.styleable.MediaNotification_eid_titleTextSize,
                        context.getResources().getDimension(
                                Resources.dimen.titleTextSize));

        // A resource id of 0 means the style names no font, which selects Typeface.DEFAULT instead
        // of loading through ResourcesCompat; the message and button fonts below follow the same
        // pattern.
        int titleFontId = typedArray.getResourceId(
                Resources.styleable.MediaNotification_eid_titleTextFont,
                0);

        if (titleFontId == 0)
            titleTypeface = Typeface.DEFAULT;
        else
            titleTypeface = ResourcesCompat.getFont(
                    context,
                    titleFontId);


        // Unlike the title and button colours, the message colour falls back to a fixed black
        // rather than a colour resource.
        messageTextColor = typedArray.getColor(
                Resources.styleable.MediaNotification_eid_messageTextColor,
                Color.BLACK);

        messageTextSize = typedArray.
                getDimension(
                        Resources.styleable.MediaNotification_eid_messageTextSize,
                        context.getResources().getDimension(
                                Resources.dimen.messageTextSize));

        int messageFontId = typedArray.getResourceId(
                Resources.styleable.MediaNotification_eid_messageTextFont,
                0);

        if (messageFontId == 0)
            messageTypeface = Typeface.DEFAULT;
        else
            messageTypeface = ResourcesCompat.getFont(
                    context,
                    messageFontId);


        buttonTextColor = typedArray.getColor(
                Resources.styleable.MediaNotification_eid_buttonTextColor,
                context.getResources().getColor(
                        Resources.color.colorCivitana));

        buttonTextSize = typedArray.
                getDimension(
                        Resources.styleable.MediaNotification_eid_buttonTextSize,
                        context.getResources().getDimension(
                                Resources.dimen.buttonTextSize));

        int buttonFontId = typedArray.getResourceId(
                Resources.styleable.MediaNotification_eid_buttonTextFont,
                0);

        if (buttonFontId == 0)
            buttonTypeface = Typeface.DEFAULT;
        else
            buttonTypeface = ResourcesCompat.getFont(
                    context,
                    buttonFontId);


        // Of the captcha colours, the text colour falls back to the platform black, while the line
        // and cursor colours fall back to colorCivitana.
        captchaTextColor = typedArray.getColor(
                Resources.styleable.MediaNotification_eid_captchaColorText,
                context.getResources().getColor(
                        android.R.color.black));

        captchaLineColor = typedArray.getColor(
                Resources.styleable.MediaNotification_eid_captchaColorLine,
                context.getResources().getColor(
                        Resources.color.colorCivitana));

        captchaCursorColor = typedArray.getColor(
                Resources.styleable.MediaNotification_eid_captchaColorCursor,
                context.getResources().getColor(
                        Resources.color.colorCivitana));
    }
}
