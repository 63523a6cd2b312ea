/*
 * Tests BorderDrawable and ShadowDrawable in two ways. Most checks draw into RecordingCanvas,
 * which only records the bounds and paint of each drawPath or drawRect call and each clipOutRect.
 * The rounded-corner check draws into a real bitmap and reads its pixels back. The expected rects
 * are the bounds set on each drawable, pushed out or moved by its offsets and stroke.
 */
package ui.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import style.CornerSize
import style.OutlineStyle
import style.ShapeRadii

@RunWith(RobolectricTestRunner::class)
class DrawablesTest {
  /** Keeps the bounds and paint of what is drawn on it, and the rects clipped out. */
  private class RecordingCanvas : Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
    val drawn = mutableListOf<Pair<RectF, Paint>>()
    val clippedOut = mutableListOf<RectF>()

    override fun drawPath(path: Path, paint: Paint) {
      // The bounds are computed exactly, so a curved path records its true extent. Each call adds
      // one entry, so drawn.single() asserts that exactly one draw happened. The Paint is kept by
      // reference, so later changes the drawable makes to that Paint show in the stored entry.
      drawn += RectF().also { path.computeBounds(it, true) } to paint
    }

    override fun drawRect(rect: RectF, paint: Paint) {
      drawn += RectF(rect) to paint
    }

    override fun clipOutRect(rect: android.graphics.Rect): Boolean {
      clippedOut += RectF(rect)
      // true reports a non-empty clip, so drawing code that checks the result goes on.
      return true
    }
  }

  private val context = RuntimeEnvironment.getApplication()

  @Test
  @Config(qualifiers = "xhdpi")
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  fun borderDrawsItsOutlineAroundTheBoundsPushedOutByTheOffset() {
    val border = BorderDrawable(context, null, Color.RED, 2f, OutlineStyle.SOLID, 4f)
    border.setBounds(0, 0, 100, 50)
    val canvas = RecordingCanvas()

    border.draw(canvas)

    val (bounds, paint) = canvas.drawn.single()
    // Each side moves out by offset + half the stroke - 0.8.
    assertEquals(RectF(-3.2f, -3.2f, 103.2f, 53.2f).toShortString(), bounds.toShortString())
    assertEquals(Paint.Style.STROKE, paint.style)
    assertEquals(Color.RED, paint.color)

    border.outlineStyle = OutlineStyle.DASHED
    // This reads the Paint recorded by the first draw, so it expects the drawable to change that
    // same Paint object rather than make a new one.
    assertTrue(paint.pathEffect is DashPathEffect)
    border.strokeWidth = 0f
    border.draw(canvas)
    // The list still holds only the first entry, so a border with zero width adds no draw call.
    assertEquals(1, canvas.drawn.size)

    // Corners are given in dp and drawn in pixels: 20 dp is a radius of 40 pixels (and half the stroke) at density 2.
    val corner = CornerSize(20f, 20f)
    val rounded = BorderDrawable(context, { _, _, _, _ -> ShapeRadii(corner, corner, corner, corner) }, Color.RED, 0f, OutlineStyle.SOLID, 2f)
    rounded.setBounds(20, 20, 120, 120)
    val bitmap = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888)
    rounded.draw(Canvas(bitmap))
    // At x = 45, a 40-pixel corner centred near (60, 60) has its arc near y = 60 - √(40² - 15²) ≈
    // 22.9. Row 20 therefore stays transparent, while row 23 falls under the 2-pixel stroke.
    assertEquals(0, bitmap.getPixel(45, 20))
    assertNotEquals(0, bitmap.getPixel(45, 23))
  }

  @Test
  fun shadowDrawsOutsideTheBoundsGrownBySpreadAndMovedByTheOffset() {
    val shadow = ShadowDrawable(context, Color.BLACK, 2f, 3f, 0f, 4f, null)
    shadow.setBounds(0, 0, 100, 50)
    val canvas = RecordingCanvas()

    shadow.draw(canvas)

    // Only the drawable's own bounds are clipped out, so the shadow paints nowhere inside them.
    assertEquals(RectF(0f, 0f, 100f, 50f), canvas.clippedOut.single())
    // Taking offsets 2 and 3 and spread 4: 0 - 4 + 2 = -2, 0 - 4 + 3 = -1, 100 + 4 + 2 = 106 and
    // 50 + 4 + 3 = 57.
    assertEquals(RectF(-2f, -1f, 106f, 57f), canvas.drawn.single().first)
  }
}
