package app.trace

import android.os.Trace

/**
 * Ends the trace sections that TraceSections hands out, in the system trace: a section ended with
 * its name ends the asynchronous section of that name and id.
 */
object Tracer {
  fun endSection(id: Long, sectionName: String) {
    Trace.endAsyncSection(sectionName, id.toInt())
  }

  fun endSection(id: Long) {
    Trace.endSection()
  }
}
