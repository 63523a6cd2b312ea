/*
 * Turns a StreamPackage into bytes: one type byte, then the payload length from toThreeBytes, then
 * the payload itself.
 */
package eu.wellevex.sdklite.video.model

import eu.wellevex.sdklite.video.domain.model.StreamPackage
import eu.wellevex.sdklite.video.domain.model.StreamPackageType
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import eu.wellevex.sdklite.video.simulatemodules.extension.toThreeBytes

class StreamPackageMapper : Mapper<StreamPackage, ByteArray>() {
    override fun inverseMap(model: ByteArray): StreamPackage {
        TODO("not implemented")
    }

    override fun map(model: StreamPackage): ByteArray {
        // The header is 4 bytes, so a 10-byte payload gives a 14-byte array.
        val array = ByteArray(4 + model.data.size)
        var index = 0

        // AUDIO maps to 0, and VIDEO and IMAGE share the value 1.
        array[index] = when (model.type) {
            StreamPackageType.AUDIO -> 0
            StreamPackageType.VIDEO -> 1
            StreamPackageType.IMAGE -> 1
        }.toByte()
        index++

        model.data.size.toThreeBytes().forEach {
            array[index] = it
            index++
        }

        model.data.forEach {
            array[index] = it
            index++
        }

        return array
    }
}
