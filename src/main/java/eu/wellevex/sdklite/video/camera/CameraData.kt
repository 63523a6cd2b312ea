/*
 * Holds one camera's id, side and preview and picture sizes, and derives each size's
 * width-to-height ratio so they can be compared.
 */
package eu.wellevex.sdklite.video.camera

import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.Size

data class CameraData(
    val idCamera: Int,
    val side: CameraSide,
    val previewSize: Size,
    val pictureSize: Size
) {

    /**
     * Uses float division, so 1920x1080 gives about 1.78, and a zero height gives Infinity or NaN
     * instead of throwing.
     */
    fun pictureRatio() =
        pictureSize.width.toFloat() / pictureSize.height.toFloat()

    fun previewRatio() =
        previewSize.width.toFloat() / previewSize.height.toFloat()

}
