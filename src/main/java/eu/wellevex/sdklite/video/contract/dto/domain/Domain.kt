package eu.wellevex.sdklite.video.contract.dto.domain

data class Point(var x: Int, var y: Int)

/** A quadrilateral by its four corners. */
data class Quad(val p1: Point, val p2: Point, val p3: Point, val p4: Point) {
    private val points get() = listOf(p1, p2, p3, p4)

    val width: Int get() = points.maxOf { it.x } - points.minOf { it.x }

    val height: Int get() = points.maxOf { it.y } - points.minOf { it.y }

    /** Mirrors the quad horizontally within a view of the given width (a front camera's picture). */
    fun mirror(viewWidth: Int) {
        // Each corner takes its mirror partner's place (p1 and p2, p4 and p3 trade), so p1 stays the top-left one.
        val mirrored = listOf(p2, p1, p4, p3).map { Point(viewWidth - it.x, it.y) }
        points.zip(mirrored).forEach { (point, from) -> point.x = from.x; point.y = from.y }
    }
}

/** Whether a detection is good enough for the scan. */
enum class Fitness { Ok, Ko }

enum class Protocol { Adhoc, WebRTC }

/** Attended sessions have an agent on a video call; unattended ones run alone. */
enum class Process { Attended, Unattended }

/** A document type of the server, with the width its scan frames need. */
data class IDType(var id: Int? = null, var type: DocumentType? = null, var scanWidth: Int? = null) {
    enum class DocumentType { IdCard, Passport, Visa, DriverLicense, ResidencePermit }
}
