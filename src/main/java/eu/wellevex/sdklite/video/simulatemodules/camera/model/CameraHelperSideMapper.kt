/*
 * Converts a domain CameraSide into the matching CameraHelper.Side value, FRONT to FRONT and BACK
 * to BACK. The when has no else branch, so a new CameraSide value will not compile until it is
 * mapped here.
 */
package eu.wellevex.sdklite.video.simulatemodules.camera.model

import eu.wellevex.sdklite.video.camera.CameraHelper
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

class CameraHelperSideMapper : Mapper<CameraSide, CameraHelper.Side>() {
    override fun inverseMap(model: CameraHelper.Side): CameraSide =
        TODO("not implemented")

    override fun map(model: CameraSide): CameraHelper.Side =
        when (model) {
            CameraSide.FRONT -> CameraHelper.Side.FRONT
            CameraSide.BACK -> CameraHelper.Side.BACK
        }
}
