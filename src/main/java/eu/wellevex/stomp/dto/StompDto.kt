/*
 * The STOMP wire format: headers, lifecycle states, and frames that compile to bytes and parse
 * back. Header keys and values are escaped on the way out and unescaped on the way in. A body's
 * length travels in content-length, so the body may contain NUL bytes.
 */
package eu.wellevex.stomp.dto

import java.io.ByteArrayOutputStream

/** A STOMP header; one without a value is left out of the frame. */
data class StompHeader(val key: String, val value: String?)

/** The states of a STOMP client's connection. */
enum class LifecycleEvent { OPENED, ERROR, CLIENT_DISCONNECT, SERVER_DISCONNECT }

/** One STOMP frame: its command, headers and body (text or binary). */
class StompMessage(val command: String, val headers: Collection<StompHeader>, val body: ByteArray?) {

    /**
     * A text payload is stored as UTF-8 bytes, and payload decodes them back.
     */
    constructor(command: String, headers: Collection<StompHeader>, payload: String?) :
        this(command, headers, payload?.toByteArray(Charsets.UTF_8))

    val payload: String? get() = body?.toString(Charsets.UTF_8)

    fun findHeader(key: String): String? = headers.firstOrNull { it.key == key }?.value

    /** The frame as it goes on the wire; a body gets its content-length, so it may hold any bytes. */
    fun compile(): ByteArray {
        val out = ByteArrayOutputStream()
        val head = StringBuilder(command).append('\n')
        // Headers with a null value are dropped here, not when they are built.
        headers.filter { it.value != null }.forEach { head.append(escape(it.key)).append(':').append(escape(it.value!!)).append('\n') }
        // A content-length the caller already set is kept as given.
        if (body != null && findHeader("content-length") == null) head.append("content-length:").append(body.size).append('\n')
        out.write(head.append('\n').toString().toByteArray(Charsets.UTF_8))
        body?.let { out.write(it) }
        // The NUL octet ends the frame.
        out.write(0)
        return out.toByteArray()
    }

    override fun toString() = "StompMessage($command, $headers, ${body?.size ?: 0} bytes)"

    companion object {
        private fun escape(text: String) =
            text.replace("\\", "\\\\").replace("\n", "\\n").replace(":", "\\c").replace("\r", "\\r")

        private fun unescape(text: String) =
            Regex("\\\\(.)").replace(text) { m ->
                when (m.groupValues[1]) { "n" -> "\n"; "c" -> ":"; "r" -> "\r"; else -> m.groupValues[1] }
            }

        /** Reads one frame; null for a heart-beat (end of lines only). */
        @JvmStatic
        fun parse(frame: ByteArray): StompMessage? {
            var start = 0
            // Skips the line ends that come before a frame or make up a heart-beat.
            while (start < frame.size && (frame[start] == '\n'.code.toByte() || frame[start] == '\r'.code.toByte())) start++
            if (start >= frame.size || frame[start] == 0.toByte()) return null
            var end = start
            // end stops on the first "\n\n", which closes the header block. If there is none, it
            // runs to the last byte.
            while (end + 1 < frame.size && !(frame[end] == '\n'.code.toByte() && frame[end + 1] == '\n'.code.toByte())) end++
            val lines = String(frame, start, end - start, Charsets.UTF_8).replace("\r", "").split('\n')
            // Lines without a colon are skipped. Each header splits at its first colon, so later
            // colons stay in the value.
            val headers = lines.drop(1).filter { it.contains(':') }.map {
                val at = it.indexOf(':')
                StompHeader(unescape(it.substring(0, at)), unescape(it.substring(at + 1)))
            }
            // Clamped so that a frame with no body does not start past its end.
            val bodyStart = minOf(end + 2, frame.size)
            val length = headers.firstOrNull { it.key == "content-length" }?.value?.toIntOrNull()
                ?: (frame.indexOfFirstFrom(0.toByte(), bodyStart) - bodyStart)
            // A length of 0 gives a null body, so an empty body looks the same as no body.
            val body = if (length > 0) frame.copyOfRange(bodyStart, bodyStart + length) else null
            return StompMessage(lines[0], headers, body)
        }

        private fun ByteArray.indexOfFirstFrom(value: Byte, from: Int): Int {
            for (i in from until size) if (this[i] == value) return i
            return size
        }
    }
}
