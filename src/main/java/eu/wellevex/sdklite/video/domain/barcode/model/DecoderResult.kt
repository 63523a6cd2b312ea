package eu.wellevex.sdklite.video.domain.barcode.model

import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType

/**
 * Resultado de la decodificación de un código de barras.
 *
 * @param barcodeType Tipo de código de barras detectado.
 * @param barcodeImage Imagen del código, o `null` si no está disponible.
 * @param barcodeArea Área del código en la imagen.
 * @param decode Contenido decodificado del código.
 */
data class DecoderResult(
    val barcodeType: BarcodeType,
    val barcodeImage: ByteArray?,
    val barcodeArea: Area,
    val decode: String,
) {
    // Compara el contenido de la imagen en lugar de la referencia del array
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DecoderResult

        if (barcodeType != other.barcodeType) return false
        // A null image equals only another null image. Non-null images compare by byte content,
        // since arrays otherwise compare by reference.
        if (barcodeImage != null) {
            if (other.barcodeImage == null) return false
            if (!barcodeImage.contentEquals(other.barcodeImage)) return false
        } else if (other.barcodeImage != null) return false
        if (barcodeArea != other.barcodeArea) return false
        if (decode != other.decode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = barcodeType.hashCode()
        // A null image hashes as 0, so equal results with null images still share a hash code.
        result = 31 * result + (barcodeImage?.contentHashCode() ?: 0)
        result = 31 * result + barcodeArea.hashCode()
        result = 31 * result + decode.hashCode()
        return result
    }
}
