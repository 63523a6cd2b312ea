package trace

import android.os.Trace

/**
 * Sections reach android.os.Trace only while isTracing() returns true.
 */
class AndroidTracer : TraceSections.Tracer {
  // Tracing is switched off, so no sections are written
  override fun isTracing(): Boolean = false

  override fun beginSection(name: String) {
    if (isTracing()) {
      Trace.beginSection(name)
    }
  }

  override fun endSection() {
    if (isTracing()) {
      Trace.endSection()
    }
  }
}
