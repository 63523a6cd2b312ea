package trace

/**
 * Routes trace sections to a lazily created [Tracer].
 */
object TraceSections {
  /**
   * Shared sink that does nothing, for callers that need a [TraceSink] but no tracing.
   */
  @JvmField
  val noOp: TraceSink = NoOpTracer()

  private var tracer: Tracer? = null

  @JvmStatic
  fun beginSection(name: String) {
    getTracer().beginSection(name)
  }

  @JvmStatic
  fun endSection() {
    getTracer().endSection()
  }

  private fun getTracer(): Tracer {
    var current = tracer
    if (current == null) {
      // Created on first use under the class lock, then stored and reused by later calls.
      current = synchronized(TraceSections::class.java) {
        AndroidTracer().also { tracer = it }
      }
    }
    return current
  }

  @JvmStatic
  fun isTracing(): Boolean = getTracer().isTracing()

  /**
   * Pluggable tracer interface
   */
  interface Tracer {
    fun beginSection(name: String)

    fun endSection()

    fun isTracing(): Boolean
  }

  /**
   * No-op implementation of [TraceSink]
   */
  private class NoOpTracer : TraceSink

  /**
   * Marker interface for trace sinks
   */
  interface TraceSink
}
