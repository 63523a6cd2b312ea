/*
 * Reads the default display's rotation through the window manager and reports it in degrees.
 */
package eu.wellevex.sdklite.video.simulatemodules

import android.view.Surface
import android.view.WindowManager
import eu.wellevex.sdklite.video.domain.IScreen

/** The rotation of the window manager's default display. */
class ScreenImp(private val windowManager: WindowManager) : IScreen {
    override fun getRotationDegrees(): Int =
        when (windowManager.defaultDisplay.rotation) {
            // Surface's ROTATION_ constants are indices 0 to 3, not degrees, so each one is
            // mapped.
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
}
