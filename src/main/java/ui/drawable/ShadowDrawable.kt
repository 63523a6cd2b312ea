/*
 * Paints a box shadow behind a view. The view bounds are grown by spread, shifted by the offsets
 * and filled with an optionally blurred paint, after the view's own area has been clipped out so
 * only the part outside it shows. Corner radii come from shapeProvider: they are resolved in DIP
 * from the current size and converted back to pixels. Rounded shapes use rounded clip and shadow
 * paths, and other shapes use rectangles. The canvas is saved before clipping and restored
 * afterward, so the clip does not carry over to later drawing.
 */
package ui.drawable

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.FilterHelper

import style.CornerSize
import style.ShapeProvider
import style.ShapeRadii

import kotlin.math.roundToInt

class ShadowDrawable(
  private val context: Context,
  private val shadowColor: Int,
  private val offsetX: Float,
  private val offsetY: Float,
  private val blurRadius: Float,
  private val spread: Float,
  var shapeProvider: ShapeProvider?,
) : Drawable() {
  /**
   * Set up once in init, after which only setAlpha and setColorFilter change it.
   */
  private val paint: Paint

  init {
    paint = Paint()
    paint.color = shadowColor
    // A zero or negative blur radius leaves no mask filter, which gives a hard-edged shadow.
    // Otherwise half the blur radius goes through FilterHelper.sigmaToRadius before the filter is
    // built.
    if (blurRadius > 0f) {
      paint.maskFilter = BlurMaskFilter(
        FilterHelper.sigmaToRadius(blurRadius * 0.5f),
        BlurMaskFilter.Blur.NORMAL
      )
    }
  }

  override fun draw(canvas: Canvas) {
    // Size is taken in DIP because shapeProvider.resolve receives DIP sizes, the same way
    // BorderDrawable calls it.
    val width = PixelUtil.toDIPFromPixel(bounds.width())
    val height = PixelUtil.toDIPFromPixel(bounds.height())
    val resolvedRadii = shapeProvider?.resolve(layoutDirection, context, width, height)
    // Each corner size is converted by PixelUtil.toPixelFromDIP, the same call applied to the spread and the
    // offsets below.
    val radii = resolvedRadii?.let { resolved ->
      ShapeRadii(
        CornerSize(
          PixelUtil.toPixelFromDIP(resolved.topLeft.x()),
          PixelUtil.toPixelFromDIP(resolved.topLeft.y())
        ),
        CornerSize(
          PixelUtil.toPixelFromDIP(resolved.topRight.x()),
          PixelUtil.toPixelFromDIP(resolved.topRight.y())
        ),
        CornerSize(
          PixelUtil.toPixelFromDIP(resolved.bottomLeft.x()),
          PixelUtil.toPixelFromDIP(resolved.bottomLeft.y())
        ),
        CornerSize(
          PixelUtil.toPixelFromDIP(resolved.bottomRight.x()),
          PixelUtil.toPixelFromDIP(resolved.bottomRight.y())
        ),
      )
    }
    val scaledSpread = PixelUtil.toPixelFromDIP(spread)
    val shadowRect = RectF(bounds).apply {
      // A negative inset grows the rectangle on every side. Example: spread 3 at a density of 2
      // gives 6 pixels per side, so a 100 by 50 pixel view casts a 112 by 62 shadow before the
      // offset moves it.
      inset(-scaledSpread, -scaledSpread)
      offset(PixelUtil.toPixelFromDIP(offsetX), PixelUtil.toPixelFromDIP(offsetY))
    }

    // Saved here because both helpers clip the canvas. Restoring to this count removes the
    // clip-out before anything else draws.
    val saveCount = canvas.save()
    if (radii != null && radii.isRounded) {
      drawRoundRectShadow(canvas, shadowRect, scaledSpread, radii)
    } else {
      drawRectShadow(canvas, shadowRect)
    }
    canvas.restoreToCount(saveCount)
  }

  override fun setAlpha(alpha: Int) {
    // Calculate actual alpha based on incoming alpha and shadow color opacity.
    // Account for opacity by multiplying both alphas.
    val nextAlpha = (alpha / 255f) * (Color.alpha(shadowColor) / 255f)
    // Example: alpha 255 with a shadow color alpha of 64 keeps 64. Alpha 51 gives 0.2 × 0.251 ≈
    // 0.050, stored as 13.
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
    return when {
      alpha == 255 -> PixelFormat.OPAQUE
      alpha in 1..254 -> PixelFormat.TRANSLUCENT
      else -> PixelFormat.TRANSPARENT
    }
  }

  private fun drawRectShadow(canvas: Canvas, outerBounds: RectF) {
    // Clip out the drawable surface to avoid casting a visible shadow underneath it.
    canvas.clipOutRect(bounds)
    // The whole shadow rectangle is filled, and only the part outside bounds survives the earlier
    // clip.
    canvas.drawRect(outerBounds, paint)
  }

  private fun drawRoundRectShadow(
    canvas: Canvas,
    outerBounds: RectF,
    expansion: Float,
    radii: ShapeRadii,
  ) {
    // Clip out the drawable's own rounded shape, inset slightly, so the shadow is drawn only outside it.
    val innerBounds = RectF(bounds)
    innerBounds.inset(0.4f, 0.4f)
    val frontPath = Path()
    frontPath.addRoundRect(
      innerBounds,
      floatArrayOf(
        radii.topLeft.x(),
        radii.topLeft.y(),
        radii.topRight.x(),
        radii.topRight.y(),
        radii.bottomRight.x(),
        radii.bottomRight.y(),
        radii.bottomLeft.x(),
        radii.bottomLeft.y(),
      ),
      Path.Direction.CW
    )
    canvas.clipOutPath(frontPath)

    // The outer corners pass through CornerMath.cornerOffset with the spread as the expansion,
    // while the inner clip above uses the unadjusted radii.
    val shadowPath = Path()
    shadowPath.addRoundRect(
      outerBounds,
      floatArrayOf(
        CornerMath.cornerOffset(radii.topLeft.x(), expansion),
        CornerMath.cornerOffset(radii.topLeft.y(), expansion),
        CornerMath.cornerOffset(radii.topRight.x(), expansion),
        CornerMath.cornerOffset(radii.topRight.y(), expansion),
        CornerMath.cornerOffset(radii.bottomRight.x(), expansion),
        CornerMath.cornerOffset(radii.bottomRight.y(), expansion),
        CornerMath.cornerOffset(radii.bottomLeft.x(), expansion),
        CornerMath.cornerOffset(radii.bottomLeft.y(), expansion),
      ),
      Path.Direction.CW
    )
    canvas.drawPath(shadowPath, paint)
  }
}
