package com.facebook.react.uimanager

/**
 * Stand-in for React Native's filter helpers (the host is not rebuilt): the blur radius, in pixels,
 * for a Gaussian sigma given in dp (sigma = 0.57735 * radius + 0.5, as the platform's blur takes it).
 */
object FilterHelper {
  fun sigmaToRadius(sigma: Float): Float {
    val pxSigma = PixelUtil.toPixelFromDIP(sigma)
    return if (pxSigma > 0.5f) (pxSigma - 0.5f) / 0.57735f else 0f
  }
}
