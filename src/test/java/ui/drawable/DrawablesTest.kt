package ui.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import style.OutlineStyle

@RunWith(RobolectricTestRunner::class)
class DrawablesTest {
  /** Keeps the bounds and paint of what is drawn on it, and the rects clipped out. */
  private class RecordingCanvas : Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
    val drawn = mutableListOf<Pair<RectF, Paint>>()
    val clippedOut = mutableListOf<RectF>()

    override fun drawPath(path: Path, paint: Paint) {
      drawn += RectF().also { path.computeBounds(it, true) } to paint
    }

    override fun drawRect(rect: RectF, paint: Paint) {
      drawn += RectF(rect) to paint
    }

    override fun clipOutRect(rect: android.graphics.Rect): Boolean {
      clippedOut += RectF(rect)
      return true
    }
  }

  private val context = RuntimeEnvironment.getApplication()

  @Test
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
    assertTrue(paint.pathEffect is DashPathEffect)
    border.strokeWidth = 0f
    border.draw(canvas)
    assertEquals(1, canvas.drawn.size)
  }

  @Test
  fun shadowDrawsOutsideTheBoundsGrownBySpreadAndMovedByTheOffset() {
    val shadow = ShadowDrawable(context, Color.BLACK, 2f, 3f, 0f, 4f, null)
    shadow.setBounds(0, 0, 100, 50)
    val canvas = RecordingCanvas()

    shadow.draw(canvas)

    assertEquals(RectF(0f, 0f, 100f, 50f), canvas.clippedOut.single())
    assertEquals(RectF(-2f, -1f, 106f, 57f), canvas.drawn.single().first)
  }
}
