/*
 * Loads the text notification's style from the theme's Notification style when constructed: a
 * drawable for the info label, a drawable for the warning label, and one text colour, size and
 * typeface that both labels share. The base class constructor calls config before this
 * constructor's body runs. Lombok supplies the accessors, equals and hashCode, and these include
 * the inherited show flag.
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
public class NotificationConfiguration extends UIConfiguration {

    /**
     * These hold resource ids rather than drawables; they default to bg_notification_info_label
     * and bg_notification_warning_label when the style omits them.
     */
    private int drawableInfoId, drawableWarningId;

    private int textColor;
    private float textSize;

    private Typeface typeface;

    public NotificationConfiguration(@NonNull Context context) {
        super(context);
    }

    @Override
    int getStyle() {
        return Resources.style.Notification;
    }

    @Override
    int[] getAttrs() {
        return Resources.styleable.Notification;
    }

    @Override
    int getStyleableShow() {
        return Resources.styleable.Notification_eid_show;
    }

    @Override
    void config(@NonNull Context context, @NonNull TypedArray typedArray) {
        drawableInfoId = typedArray.getResourceId(
                Resources.styleable.Notification_eid_infoDrawable,
                Resources.drawable.bg_notification_info_label);
        drawableWarningId = typedArray.getResourceId(
                Resources.styleable.Notification_eid_warningDrawable,
                Resources.drawable.bg_notification_warning_label);

        textColor = typedArray.getColor(
                Resources.styleable.Notification_eid_textColor,
                Color.WHITE);

        // The size is read in pixels and falls back to the notificationTextSize dimen, which is
        // converted to pixels the same way.
        textSize = typedArray.
                getDimension(
                        Resources.styleable.Notification_eid_textSize,
                        context.getResources().getDimension(
                                Resources.dimen.notificationTextSize));

        // An id of 0 signals that no font attribute is set and selects Typeface.DEFAULT; any other
        // id is loaded through ResourcesCompat.
        int fontId = typedArray.getResourceId(
                Resources.styleable.Notification_eid_textFont,
                0);

        if (fontId == 0)
            typeface = Typeface.DEFAULT;
        else
            typeface = ResourcesCompat.getFont(
                    context,
                    fontId);
    }
}
