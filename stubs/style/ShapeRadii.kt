package style

/**
 * Stand-in for React Native's computed border radii: the four corners of a shape.
 */
class ShapeRadii(
  val topLeft: CornerSize,
  val topRight: CornerSize,
  val bottomLeft: CornerSize,
  val bottomRight: CornerSize,
) {
  val isRounded: Boolean
    get() = listOf(topLeft, topRight, bottomLeft, bottomRight).any { it.resolved != null }
}
