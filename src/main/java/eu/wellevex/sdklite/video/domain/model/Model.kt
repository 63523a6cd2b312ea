package eu.wellevex.sdklite.video.domain.model

/** A width and a height in pixels. */
data class Size(val width: Int, val height: Int)

/** A rectangle of an image: its top-left corner, width and height, in pixels. */
data class Area(val x: Int, val y: Int, val width: Int, val height: Int)

enum class CameraSide { FRONT, BACK }

/** The side of the document, or the face, that a scan frame is taken for. */
enum class Fase { FRONT, BACK, FACE }

/** A still picture: encoded image data (JPEG), its size and the rotation that shows it upright. */
class PictureImage(val data: ByteArray, val width: Int, val height: Int, val rotation: Float) {
    constructor(data: ByteArray, width: Int, height: Int, rotation: Int) : this(data, width, height, rotation.toFloat())
}

/** A preview frame as the camera gives it (NV21), or an encoded crop of one, with its size and rotation. */
class PreviewImage(val data: ByteArray, val width: Int, val height: Int, val rotation: Float) {
    constructor(data: ByteArray, width: Int, height: Int, rotation: Int) : this(data, width, height, rotation.toFloat())
}

enum class StreamPackageType { AUDIO, VIDEO, IMAGE }

/** One package of the media stream; lastStream marks the end of the stream. */
class StreamPackage(val data: ByteArray, val type: StreamPackageType, val lastStream: Boolean = false) {
    override fun toString() = "StreamPackage(type=$type, size=${data.size}, lastStream=$lastStream)"
}

/** The barcode types the server may ask for, under the names it uses. */
enum class BarcodeType(val type: String) {
    UPC_A("UPC_A"), UPC_E("UPC_E"), EAN_8("EAN_8"), EAN_13("EAN_13"), CODE_39("CODE_39"),
    CODE_93("CODE_93"), CODE_128("CODE_128"), CODABAR("CODABAR"), ITF("ITF"), QR_CODE("QR_CODE"),
    DATA_MATRIX("DATA_MATRIX"), AZTEC("AZTEC"), PDF_417("PDF_417"), MAXICODE("MAXICODE"),
    RSS_14("RSS_14"), RSS_EXPANDED("RSS_EXPANDED");

    companion object {
        fun valueFor(type: String): BarcodeType =
            values().firstOrNull { it.type.equals(type, ignoreCase = true) }
                ?: throw IllegalArgumentException("Barcode type $type not supported")
    }
}

/** The error codes a session reports and returns to the caller of the activity. */
enum class ReportError(val error: String) {
    CAMERA_REQUIREMENTS_NOT_SATISFIED("CameraRequirements.NotSatisfied"),
    CONNECTION_LOST("Connection.Lost"),
    API_CALL_ERROR("ApiCall.Error"),
    USER_ABORTED("User.Aborted"),
    PERMISSION_DENIED("Permission.Denied"),
    WEB_RTC_NOT_AVAILABLE("WebRTC.NotAvailable")
}
