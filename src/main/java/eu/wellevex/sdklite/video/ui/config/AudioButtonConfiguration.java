/*
 * Resolves the drawable for the audio toggle button from the AudioButton styleable attributes,
 * with a built-in background as the fallback. It gives the UIConfiguration parent its attribute
 * array, show attribute and default style, and config stores the drawable read from a TypedArray.
 */
package eu.wellevex.sdklite.video.ui.config;

import android.content.Context;
import android.content.res.TypedArray;

import eu.wellevex.sdklite.video.Resources;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public @Data
class AudioButtonConfiguration extends UIConfiguration {

    public static final int DEFAULT_DRAWABLE = Resources.drawable.bg_volume_toggle;

    private int drawableId;

    public AudioButtonConfiguration(Context context) {
        super(context);
    }

    @Override
    int[] getAttrs() {
        return Resources.styleable.AudioButton;
    }

    @Override
    int getStyleableShow() {
        return Resources.styleable.AudioButton_eid_show;
    }

    @Override
    int getStyle() {
        return Resources.style.AudioButton;
    }

    /**
     * getResourceId returns DEFAULT_DRAWABLE when the eid_drawable attribute is not set, so a
     * missing attribute still leaves a usable drawable id.
     */
    @Override
    void config(Context context, TypedArray typedArray) {
        // Drawable
        this.drawableId = typedArray.getResourceId(Resources.styleable.AudioButton_eid_drawable, DEFAULT_DRAWABLE);
    }
}
