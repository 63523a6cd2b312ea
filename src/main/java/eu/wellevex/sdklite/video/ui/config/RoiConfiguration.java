/*
 * Holds the region-of-interest frame and scanning indicator settings taken from the theme's Roi
 * style: the frame drawable id, the scanning drawable id, and whether scanning is shown. config
 * fills these values and is called by the base class constructor, so they are ready once
 * construction finishes.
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
public class RoiConfiguration extends UIConfiguration {

    /**
     * Public defaults that config uses when the style omits eid_drawable or eid_scanningDrawable.
     */
    public static final int DEFAULT_ROI_DRAWABLE =
            Resources.drawable.bg_roi_rect;
    public static final int DEFAULT_SCANNING_DRAWABLE =
            Resources.drawable.bg_circular_progress;

    private int drawableRoiId, drawableScanningId;
    private boolean showScanning;

    public RoiConfiguration(@NonNull Context context) {
        super(context);
    }

    @Override
    int getStyle() {
        return Resources.style.Roi;
    }

    @Override
    int[] getAttrs() {
        return Resources.styleable.Roi;
    }

    @Override
    int getStyleableShow() {
        return Resources.styleable.Roi_eid_show;
    }

    @Override
    void config(@NonNull Context context, @NonNull TypedArray typedArray) {
        drawableRoiId = typedArray.getResourceId(
                Resources.styleable.Roi_eid_drawable,
                DEFAULT_ROI_DRAWABLE);

        drawableScanningId = typedArray.getResourceId(
                Resources.styleable.Roi_eid_scanningDrawable,
                DEFAULT_SCANNING_DRAWABLE);

        // The scanning indicator stays on unless the style explicitly sets eid_showScanning to
        // false.
        showScanning = typedArray.getBoolean(
                Resources.styleable.Roi_eid_showScanning,
                true);
    }
}
