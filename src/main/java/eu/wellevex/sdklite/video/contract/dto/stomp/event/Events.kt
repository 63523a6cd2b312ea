package eu.wellevex.sdklite.video.contract.dto.stomp.event

import eu.wellevex.sdklite.video.contract.dto.domain.Fitness
import eu.wellevex.sdklite.video.contract.dto.domain.Point
import eu.wellevex.sdklite.video.contract.dto.domain.Process
import eu.wellevex.sdklite.video.contract.dto.domain.Quad
import eu.wellevex.sdklite.video.domain.model.Size

/** One event of the server: its id, name, time, whether it wants an ack, and its typed payload. */
class ProtocolEvent(val id: Int, val name: String, val time: Long, val ack: Boolean, var data: Any?)

class VideoConnected(val process: Process?, val attempt: Int?) {
    fun att(): Int? = attempt
}

/** The session has started; roi is the region of interest in output video pixels. */
class VideoIDStarted(val roi: Quad)

class CompletedEvent(val videoId: String)

class ErrorEvent(val error: ErrorDetail, val notification: Notification) {
    class ErrorDetail(val error: String)
}

/** A detection on the last frames: the quad found in an image of imageSize, and whether it fits. */
class DetectionEvent(val coordinates: Quad?, val imageSize: Size?, val fitness: Fitness?)

class DocumentSideScannedEventDetail(val nextPhase: String)

class NotificationEvent(val notification: Notification?)

class FlashOn(val mode: String, val blinking: Blinking?) {
    class Blinking(val on: Int, val off: Int)
}

class HighLight(val title: String?, val coordinates: List<Point>)

class HighLights(val highlights: Map<String, HighLight>)

class IceCandidate(val sdpMid: String, val sdpMLineIndex: Int, val candidate: String)

class IceServerInfo(val url: String, val username: String?, val password: String?)

class StatsReportScheduler(val interval: Long)

/**
 * The server asks for a scan frame of the given width and JPEG quality, cropped to roi when given,
 * and, with scan, for the barcodes of its features decoded over attempts pictures taken every
 * interval milliseconds.
 */
class ScanFrameRequested(val width: Int, val quality: Int, val roi: Roi?, val scan: Scan?) {
    class Roi(val x: Int, val y: Int, val width: Int, val height: Int)

    class Feature(val type: String, val roi: Roi?)

    class Scan(val interval: Long, val attempts: Int, val features: Map<String, Feature>)
}
