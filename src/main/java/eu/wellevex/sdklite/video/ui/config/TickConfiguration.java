/*
 * Reads the tick animation's line colour, line width and duration from the theme's Tick style,
 * with config called by the base class constructor before this constructor's body runs.
 */
package eu.wellevex.sdklite.video.ui.config;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;

import eu.wellevex.sdklite.video.Resources;
import lombok.Data;
import lombok.EqualsAndHashCode;

@SuppressWarnings("unused")
@Data
@EqualsAndHashCode(callSuper = true)
public class TickConfiguration extends UIConfiguration {
    /**
     * Milliseconds per second, used to turn the styled duration from seconds into milliseconds.
     */
    private static final int ONE_SECOND = 1000;

    private int linesColor;
    /**
     * Holds the line width in pixels from getDimension, falling back to the linesWidth dimen.
     */
    private float linesWitdh;
    private int durationTime;

    public TickConfiguration(@NonNull Context context) {
        super(context);
    }

    @Override
    int getStyle() {
        return Resources.style.Tick;
    }

    @Override
    int[] getAttrs() {
        return Resources.styleable.Tick;
    }

    @Override
    int getStyleableShow() {
        return Resources.styleable.Tick_eid_show;
    }

    @Override
    void config(@NonNull Context context, @NonNull TypedArray typedArray) {
        linesColor = typedArray.getInteger(
                Resources.styleable.Tick_eid_linesColor,
                context.getResources().getColor(
                        Resources.color.colorCivitana));

        linesWitdh = typedArray.getDimension(
                Resources.styleable.Tick_eid_linesWidth,
                context.getResources().getDimension(
                        Resources.dimen.linesWidth));

        // The attribute is a whole number of seconds that defaults to 1, so an unset value gives
        // 1000 and a value of 3 gives 3000 milliseconds.
        durationTime = typedArray.getInteger(
                Resources.styleable.Tick_eid_durationTime, 1) * ONE_SECOND;
    }
}
