package tracing

import trace.TraceSections

/** Begins and ends trace sections through the app's [TraceSections]. */
object Tracer {
    @JvmStatic
    fun begin(sectionName: String) {
        TraceSections.beginSection(sectionName)
    }

    @JvmStatic
    fun end() {
        TraceSections.endSection()
    }
}
