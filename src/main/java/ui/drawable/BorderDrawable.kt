/*
 * Draws a stroked outline around the drawable's bounds, pushed outward by offset, as a plain or
 * rounded rectangle with a solid, dashed or dotted stroke. Each setter ignores unchanged values,
 * updates the shared Paint and invalidates. The dash pattern is rebuilt whenever the style or the
 * stroke width changes, because its lengths come from the width. On every draw the corner radii
 * are resolved from shapeProvider using the bounds in DIP, the rectangle is expanded, and the path
 * is rebuilt from an empty state.
 */
package ui.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.facebook.react.uimanager.PixelUtil

import style.CornerSize
import style.OutlineStyle
import style.ShapeProvider
import style.ShapeRadii

import kotlin.math.roundToInt

class BorderDrawable(
  private val context: Context,
  var shapeProvider: ShapeProvider?,
  color: Int,
  offset: Float,
  outlineStyle: OutlineStyle,
  strokeWidth: Float,
) : Drawable() {
  /**
   * Subtracted from the outward expansion in updateBounds, which pulls the outline slightly back
   * toward the content.
   */
  private val baseInset = 0.8f
  private val paint = Paint()
  private val bounds = RectF()
  /**
   * Reused across draws, and draw resets it before adding the new shape.
   */
  private val path = Path()
  /**
   * Holds the radii resolved during the latest draw so drawRoundRectBorder can read them.
   */
  private var radii: ShapeRadii? = null

  /**
   * Read only in updateBounds, so a change shows on the next draw.
   */
  var offset: Float = offset
    set(value) {
      if (value == field) return
      field = value

      invalidateSelf()
    }

  var outlineStyle: OutlineStyle = outlineStyle
    set(value) {
      if (value == field) return
      field = value

      paint.pathEffect = createPathEffect(value, strokeWidth)

      invalidateSelf()
    }

  var color: Int = color
    set(value) {
      if (value == field) return
      field = value

      paint.color = value

      invalidateSelf()
    }

  var strokeWidth: Float = strokeWidth
    set(value) {
      if (value == field) return
      field = value

      paint.strokeWidth = value
      paint.pathEffect = createPathEffect(outlineStyle, value)

      invalidateSelf()
    }

  init {
    paint.style = Paint.Style.STROKE
    paint.color = color
    paint.strokeWidth = strokeWidth
    paint.pathEffect = createPathEffect(outlineStyle, strokeWidth)
  }

  override fun draw(canvas: Canvas) {
    // A zero width draws nothing and skips radius resolution and path work.
    if (strokeWidth == 0f) return

    path.reset()

    // Resolved on every draw from the current bounds and layout direction. A null provider leaves
    // radii null, which falls through to the square-cornered rectangle.
    radii = shapeProvider?.resolve(
      layoutDirection,
      context,
      PixelUtil.toDIPFromPixel(getBounds().width().toFloat()),
      PixelUtil.toDIPFromPixel(getBounds().height().toFloat())
    )

    updateBounds()

    val resolved = radii
    if (resolved != null && resolved.isRounded) {
      drawRoundRectBorder(canvas)
    } else {
      drawRectBorder(canvas)
    }
  }

  override fun setAlpha(alpha: Int) {
    // Calculate actual alpha based on incoming alpha and border opacity.
    // Account for opacity by multiplying both alphas.
    val nextAlpha = (alpha / 255f) * (Color.alpha(color) / 255f)
    // Example: alpha 128 with a color alpha of 255 gives 128/255 × 1 ≈ 0.502, stored as 128. With
    // a color alpha of 128 it gives about 0.252, stored as 64.
    paint.alpha = (nextAlpha * 255).roundToInt()
    invalidateSelf()
  }

  override fun setColorFilter(filter: ColorFilter?) {
    paint.colorFilter = filter
    invalidateSelf()
  }

  @Suppress("DEPRECATION")
  override fun getOpacity(): Int {
    val alpha = paint.alpha
    // Maps the paint alpha to a format: 255 is opaque, 1 to 254 is translucent, and 0 is
    // transparent.
    return when {
      alpha == 255 -> PixelFormat.OPAQUE
      alpha in 1..254 -> PixelFormat.TRANSLUCENT
      else -> PixelFormat.TRANSPARENT
    }
  }

  /**
   * Example: radius 8 with stroke 2 becomes 9. A zero radius stays 0, so square corners stay
   * square.
   */
  private fun cornerOffset(radius: Float, strokeWidth: Float): Float {
    if (radius != 0f) {
      // The stroke is centered on the path, so grow non-zero radii by half the stroke width.
      return radius + (strokeWidth * 0.5f)
    }
    return 0f
  }

  private fun createPathEffect(outlineStyle: OutlineStyle, strokeWidth: Float): PathEffect? {
    return when (outlineStyle) {
      OutlineStyle.SOLID -> null
      OutlineStyle.DASHED -> {
        // Example: stroke 2 gives 6-pixel dashes separated by 6-pixel gaps, and the four-entry
        // array repeats the same on/off pair.
        val segmentLength = strokeWidth * 3
        DashPathEffect(floatArrayOf(segmentLength, segmentLength, segmentLength, segmentLength), 0f)
      }

      // Dots are dash segments as long as the stroke is wide, with gaps of the same length.
      OutlineStyle.DOTTED -> DashPathEffect(
        floatArrayOf(strokeWidth, strokeWidth, strokeWidth, strokeWidth),
        0f
      )
    }
  }

  private fun updateBounds() {
    bounds.set(getBounds())
    // Expand the drawable bounds by the offset and half the stroke width, minus a small inset.
    val fullInset = (offset + strokeWidth * 0.5f) - baseInset
    // Example: offset 4 and stroke 2 give 4 + 1 − 0.8 = 4.2 pixels added on each side.
    bounds.top -= fullInset
    bounds.bottom += fullInset
    bounds.left -= fullInset
    bounds.right += fullInset
  }

  private fun drawRectBorder(canvas: Canvas) {
    path.addRect(bounds, Path.Direction.CW)
    canvas.drawPath(path, paint)
  }

  private fun drawRoundRectBorder(canvas: Canvas) {
    // A missing corner falls back to zero, which cornerOffset leaves at zero.
    val topLeft = radii?.topLeft?.resolved ?: CornerSize(0f, 0f)
    val topRight = radii?.topRight?.resolved ?: CornerSize(0f, 0f)
    val bottomRight = radii?.bottomRight?.resolved ?: CornerSize(0f, 0f)
    val bottomLeft = radii?.bottomLeft?.resolved ?: CornerSize(0f, 0f)

    // Radii are given as x,y pairs going clockwise from the top-left corner, the order
    // Path.addRoundRect expects.
    path.addRoundRect(
      bounds,
      floatArrayOf(
        cornerOffset(topLeft.x(), strokeWidth),
        cornerOffset(topLeft.y(), strokeWidth),
        cornerOffset(topRight.x(), strokeWidth),
        cornerOffset(topRight.y(), strokeWidth),
        cornerOffset(bottomRight.x(), strokeWidth),
        cornerOffset(bottomRight.y(), strokeWidth),
        cornerOffset(bottomLeft.x(), strokeWidth),
        cornerOffset(bottomLeft.y(), strokeWidth),
      ),
      Path.Direction.CW
    )
    canvas.drawPath(path, paint)
  }
}
