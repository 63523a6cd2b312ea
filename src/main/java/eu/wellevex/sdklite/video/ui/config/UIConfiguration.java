/*
 * Base class for the styled UI settings. The constructor reads a subclass's style resource and
 * attribute set from the theme, stores the common show flag, and then lets the subclass read its
 * own attributes.
 */
package eu.wellevex.sdklite.video.ui.config;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;

import lombok.Data;

@SuppressWarnings("unused")
@Data
public abstract class UIConfiguration {

    private boolean show;

    public UIConfiguration(@NonNull Context context) {
        // This calls the abstract methods before any subclass constructor body runs, so overrides
        // may rely only on the passed context and typed array, not on subclass state.
        init(context);
    }

    private void init(@NonNull Context context) {
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(getStyle(), getAttrs());

        // The finally block recycles the TypedArray even if config throws, since Android expects a
        // styled attribute array to be recycled after use.
        try {
            // The show flag defaults to true when the style omits the show attribute.
            show = typedArray.getBoolean(getStyleableShow(), true);
            config(context, typedArray);
        } finally {
            typedArray.recycle();
        }
    }

    abstract int getStyle();

    abstract int[] getAttrs();

    abstract int getStyleableShow();

    abstract void config(@NonNull Context context,
                         @NonNull TypedArray typedArray);
}
