package style

import com.facebook.react.uimanager.PixelUtil

/**
 * Stand-in for React Native's corner radii: a corner's horizontal and vertical radius.
 */
class CornerSize(private val horizontal: Float, private val vertical: Float) {
  fun x(): Float = horizontal

  fun y(): Float = vertical

  /**
   * The corner as it is drawn, in pixels: null for a square corner.
   */
  val resolved: CornerSize?
    get() = if (horizontal > 0f || vertical > 0f) CornerSize(PixelUtil.toPixelFromDIP(horizontal), PixelUtil.toPixelFromDIP(vertical)) else null
}
