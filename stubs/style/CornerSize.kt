package style

/**
 * Stand-in for React Native's corner radii: a corner's horizontal and vertical radius.
 */
class CornerSize(private val horizontal: Float, private val vertical: Float) {
  fun x(): Float = horizontal

  fun y(): Float = vertical

  /**
   * The corner as it is drawn: null for a square corner.
   */
  val resolved: CornerSize?
    get() = if (horizontal > 0f || vertical > 0f) this else null
}
