/*
 * Converts the domain CameraSide into the camera helper's Side, each constant to the one with the
 * same name. The when is an expression, so adding a CameraSide constant stops compilation until it
 * is mapped here.
 */
package eu.wellevex.sdklite.video.service.mapper

import eu.wellevex.sdklite.video.camera.CameraHelper
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

internal class HelperSideMapper : Mapper<CameraSide, CameraHelper.Side>() {

    override fun map(model: CameraSide): CameraHelper.Side {
        return when (model) {
            CameraSide.BACK -> CameraHelper.Side.BACK
            CameraSide.FRONT -> CameraHelper.Side.FRONT
        }
    }

    override fun inverseMap(model: CameraHelper.Side): CameraSide {
        TODO("not implemented")
    }
}
