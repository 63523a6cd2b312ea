/*
 * Creates trace sections that either record key-value arguments or ignore them, and each section
 * closes through Tracer.endSection with its id. A recording section joins its arguments into the
 * name it ends with. For example, a section named "load" with args a=1 and b=x ends as "load (a:
 * 1, b: x)". This happens only when enabled is true at end time; otherwise the bare name is used.
 */
package app.trace

object TraceSections {

    private class RecordingSection(
        private val id: Long,
        private val sectionName: String
    ) : Section() {

        private val args = mutableListOf<String>()

        private fun addArgument(argKey: String, argValue: String) {
            args.add("$argKey: $argValue")
        }

        override fun addArg(key: String, value: Int) = apply {
            addArgument(key, value.toString())
        }

        override fun addArg(key: String, value: Any) = apply {
            addArgument(key, value.toString())
        }

        override fun end() {
            val fullName = if (TraceSections.enabled && args.isNotEmpty()) {
                val formattedArgs = args.joinToString(separator = ", ")
                "$sectionName ($formattedArgs)"
            } else sectionName

            Tracer.endSection(id, fullName)
        }
    }

    var enabled = false

    fun beginDisabledSection(id: Long): Section {
        return NoopSection(id)
    }

    fun beginSection(id: Long, sectionName: String): Section {
        return RecordingSection(id, sectionName)
    }

    abstract class Section {

        abstract fun addArg(key: String, value: Int): Section
        abstract fun addArg(key: String, value: Any): Section
        abstract fun end()
    }

    /**
     * Arguments are dropped, and end passes only the id, with no name.
     */
    private class NoopSection(private val id: Long) : Section() {

        override fun addArg(key: String, value: Int) = apply {}
        override fun addArg(key: String, value: Any) = apply {}

        override fun end() {
            Tracer.endSection(id)
        }
    }
}
