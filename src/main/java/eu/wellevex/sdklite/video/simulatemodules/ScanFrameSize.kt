/*
 * Derives a frame size of the given width whose height keeps the camera preview's aspect ratio.
 */
package eu.wellevex.sdklite.video.simulatemodules

import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.model.Fase
import eu.wellevex.sdklite.video.domain.model.Size

internal class ScanFrameSize(
        val camera: ICamera
) {

    /**
     * For example, a 1280x720 preview and width 640 give factor 2.0 and Size(640, 360). The height
     * is truncated.
     */
    fun calculate(width: Int, fase: Fase): Size {
        val widthNew = width
        val previewSize = camera.getPreviewSize()
        val factor = previewSize.width.toFloat() / widthNew
        val heightNew = (previewSize.height / factor).toInt()
        return Size(widthNew, heightNew)
    }
}
