package span

import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

/** Shows a drawable, at its bounds, in place of the text it spans, on the text's baseline. */
class DrawableSpan(private val drawable: Drawable) : DynamicDrawableSpan(ALIGN_BASELINE) {
    override fun getDrawable(): Drawable = drawable
}
