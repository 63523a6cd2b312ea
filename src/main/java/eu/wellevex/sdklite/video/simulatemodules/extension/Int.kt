/*
 * Packs the low 24 bits big-endian, so 70000 becomes 0x01, 0x11, 0x70, and any higher bits are
 * dropped.
 */
package eu.wellevex.sdklite.video.simulatemodules.extension

fun Int.toThreeBytes(): ByteArray {
    val one = byteArrayOf(
        (this shr 16).toByte(),
        (this shr 8).toByte(),
        this.toByte()
    )

    return one
}
