package eu.wellevex.sdklite.video.control

import eu.wellevex.sdklite.video.contract.control.FrameType

/**
 * Un fotograma de vídeo con sus dimensiones y su [FrameType].
 */
data class Frame(
    var index: Int,
    val data: ByteArray,
    val width: Int,
    val height: Int,
    var frameType: FrameType,
) {
    // Compara el contenido de los datos en lugar de la referencia del array
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Frame

        if (index != other.index) return false
        // Arrays compare by reference by default, so the bytes are compared instead.
        if (!data.contentEquals(other.data)) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return frameType == other.frameType
    }

    override fun hashCode(): Int {
        // index and frameType are var and feed the hash, so changing them while the frame sits in
        // a hash set or map loses it.
        var result = index
        result = 31 * result + data.contentHashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + frameType.hashCode()
        return result
    }
}
