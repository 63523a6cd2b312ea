/*
 * Turns the scan-frame event's feature map into a map from barcode type to an optional region of
 * interest.
 */
package eu.wellevex.sdklite.video.simulatemodules.scanframe.mapper

import eu.wellevex.sdklite.video.contract.dto.stomp.event.ScanFrameRequested
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

class BarcodeFeatureMapper : Mapper<Map<String, ScanFrameRequested.Feature>, Map<BarcodeType, Area?>>() {

    /**
     * The string keys are dropped; if two features resolve to the same BarcodeType the later entry
     * wins, and a missing roi gives null.
     */
    override fun map(model: Map<String, ScanFrameRequested.Feature>): Map<BarcodeType, Area?> =
        model.entries.associate { e ->
            BarcodeType.valueFor(e.value.type) to e.value.roi?.let { Area(it.x, it.y, it.width, it.height) }
        }

    override fun inverseMap(model: Map<BarcodeType, Area?>): Map<String, ScanFrameRequested.Feature> {
        TODO("not implemented")
    }
}
