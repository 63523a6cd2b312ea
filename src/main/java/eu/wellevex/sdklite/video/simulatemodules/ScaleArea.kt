/*
 * Scales an area by a single factor, swapping x with y and width with height for the face phase.
 */
package eu.wellevex.sdklite.video.simulatemodules

import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.Fase

internal class ScaleArea {

    /**
     * For example, (10, 20, 100, 50) at 2.0 gives (20, 40, 200, 100), or (40, 20, 100, 200) for
     * FACE. toInt truncates any fractions.
     */
    fun calculate(area: Area, scale: Float, fase: Fase): Area {
        val x = (area.x * scale).toInt()
        val y = (area.y * scale).toInt()
        val width = (area.width * scale).toInt()
        val height = (area.height * scale).toInt()
        return when (fase) {
            Fase.FACE -> {
                Area(y, x, height, width)
            }
            else -> {
                Area(x, y, width, height)
            }
        }
    }
}
