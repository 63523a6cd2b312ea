package com.facebook.react.uimanager

import android.content.res.Resources

/**
 * Stand-in for React Native's pixel conversions (the host is not rebuilt): dp to pixels and back at
 * the display's density.
 */
object PixelUtil {
  private val density: Float
    get() = Resources.getSystem().displayMetrics.density

  /** Pixels for a length in dp. */
  fun toPixelFromDIP(dp: Float): Float = dp * density

  /** Dp for a length in pixels. */
  fun toDIPFromPixel(px: Int): Float = px / density

  /** Dp for a length in pixels. */
  fun toDIPFromPixel(px: Float): Float = px / density
}
