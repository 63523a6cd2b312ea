/*
 * Turns a domain CameraSide into an Int, FRONT to 1 and BACK to 0. With no else branch, a new side
 * will not compile until it is added here.
 */
package eu.wellevex.sdklite.video.simulatemodules.camera.model

import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

class CameraSideMapper : Mapper<CameraSide, Int>() {
    override fun inverseMap(model: Int): CameraSide =
        TODO("not implemented")
    override fun map(model: CameraSide): Int =
        when (model) {
            CameraSide.FRONT -> 1
            CameraSide.BACK -> 0
        }
}
