/*
 * Sizes a linear container so the back camera preview fills it at the preview's aspect ratio.
 * onMeasure grows one resolved dimension by the pixels needed to match that ratio and keeps those
 * pixels in two fields. onLayout then uses those fields to offset each child by half, so layout
 * relies on the values from the latest measure pass.
 */
package eu.wellevex.sdklite.video.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import eu.wellevex.sdklite.video.camera.CameraHelper

class AdaptableContainerSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var measureWidth = 0
    private var measureHeight = 0

    /**
     * Each child is as large as this view's bounds and shifted back by half the extra size, so the
     * preview stays centred.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            child.layout(
                -measureWidth / 2,
                -measureHeight / 2,
                r - l - measureWidth / 2,
                b - t - measureHeight / 2
            )
        }
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Reset per pass, so that without camera data, or with matching ratios, the view keeps its
        // resolved size.
        measureWidth = 0
        measureHeight = 0
        val w = View.resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        val h = View.resolveSize(suggestedMinimumHeight, heightMeasureSpec)
        val cameraData = CameraHelper.getCameraData(CameraHelper.Side.BACK)
        cameraData?.previewSize?.apply {
            val screenRatio = w / h.toFloat()
            val previewRatio = width / height.toFloat()
            if (screenRatio != previewRatio) {
                // Example: resolved 1080x1920 with a 640x480 preview (ratio 1.333) gives
                // measureWidth = (1920 - 1440) / 1.333 = 360, so the view measures 1440x1920 and
                // its children then start at x = -180.
                if (screenRatio > 1) {
                    // Width > Height
                    measureHeight = ((w - h * previewRatio) / previewRatio).toInt()
                } else if (screenRatio < 1) {
                    // Width < Height
                    measureWidth = ((h - w * previewRatio) / previewRatio).toInt()
                } else {
                    // Width = Height
                    measureHeight = ((w - h * previewRatio) / previewRatio).toInt()
                    measureWidth = ((h - w * previewRatio) / previewRatio).toInt()
                }
            }
        }
        setMeasuredDimension(w + measureWidth, h + measureHeight)
    }
}
