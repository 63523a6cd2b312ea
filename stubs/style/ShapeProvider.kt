package style

import android.content.Context

/**
 * Stand-in for React Native's border radius style: gives the corner radii of a shape of the given
 * size (in dp) and layout direction.
 */
fun interface ShapeProvider {
  fun resolve(layoutDirection: Int, context: Context, width: Float, height: Float): ShapeRadii
}
