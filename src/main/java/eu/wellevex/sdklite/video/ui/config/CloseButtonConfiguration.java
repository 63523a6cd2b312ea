/*
 * Resolves the close button's drawable and whether the button is shown, reading both from the
 * CloseButton styleable attributes. The parent receives the attribute array, show attribute and
 * default style from this class. config fills drawableId, falling back to a white close icon, and
 * fills the show flag.
 */
package eu.wellevex.sdklite.video.ui.config;

import android.content.Context;
import android.content.res.TypedArray;

import eu.wellevex.sdklite.video.Resources;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public @Data
class CloseButtonConfiguration extends UIConfiguration {

    public static final int DEFAULT_DRAWABLE = Resources.drawable.ic_close_white_24dp;

    private int drawableId;
    private boolean show;

    public CloseButtonConfiguration(Context context) {
        super(context);
    }

    @Override
    int[] getAttrs() {
        return Resources.styleable.CloseButton;
    }

    @Override
    int getStyleableShow() {
        return Resources.styleable.CloseButton_eid_show;
    }

    @Override
    int getStyle() {
        return Resources.style.CloseButton;
    }

    @Override
    void config(Context context, TypedArray typedArray) {
        // Drawable
        this.drawableId = typedArray.getResourceId(Resources.styleable.CloseButton_eid_drawable, DEFAULT_DRAWABLE);
        // show reads the same attribute index that getStyleableShow returns and stays false unless
        // that attribute resolves to true.
        this.show = typedArray.getBoolean(getStyleableShow(), false);
        this.setShow(show);
    }
}
