/*
 * Maps the control-layer Phase onto the domain Fase, with FRONT, BACK and FACE each going to the
 * constant of the same name. The exhaustive when means a new Phase constant must be added here
 * before the code compiles.
 */
package eu.wellevex.sdklite.video.service.mapper

import eu.wellevex.sdklite.video.contract.control.Phase
import eu.wellevex.sdklite.video.domain.model.Fase
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

class PhaseMapper : Mapper<Phase, Fase>() {

    override fun map(model: Phase): Fase {
        return when (model) {
            Phase.FRONT -> Fase.FRONT
            Phase.BACK -> Fase.BACK
            Phase.FACE -> Fase.FACE
        }
    }

    override fun inverseMap(model: Fase): Phase {
        TODO("not implemented")
    }
}
