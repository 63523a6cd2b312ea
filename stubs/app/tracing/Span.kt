package app.tracing

import android.os.SystemClock

/**
 * Stand-in for the performance monitoring SDK's span (the SDK is not rebuilt): a named stretch of
 * time that ends once; endTime() is -1 while it is open.
 */
open class Span(val name: String, val startTime: Long = SystemClock.elapsedRealtimeNanos()) {
  @Volatile
  private var endNanos = -1L

  fun endTime(): Long = endNanos

  @Synchronized
  fun end(endTime: Long) {
    if (endNanos == -1L) endNanos = endTime
  }

  fun end() = end(SystemClock.elapsedRealtimeNanos())
}
