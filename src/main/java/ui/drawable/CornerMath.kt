package ui.drawable

import kotlin.math.max

/**
 * Corner radii of a shape that is grown outward, as a box shadow's spread grows it.
 */
object CornerMath {
  /**
   * The radius of a corner of [radius] once its shape is grown by [expansion] on every side. A
   * square corner stays square; a corner smaller than the expansion grows less than the expansion,
   * so that small radii don't turn into large round corners.
   */
  fun cornerOffset(radius: Float, expansion: Float): Float {
    if (radius == 0f) return 0f
    if (expansion <= 0f || radius >= expansion) return max(0f, radius + expansion)
    val ratio = radius / expansion - 1f
    return radius + expansion * (1f + ratio * ratio * ratio)
  }
}
