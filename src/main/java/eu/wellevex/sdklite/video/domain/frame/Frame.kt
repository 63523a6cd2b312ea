package eu.wellevex.sdklite.video.domain.frame

import android.widget.ImageView
import eu.wellevex.sdklite.video.contract.control.Phase
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ScanFrameRequested
import eu.wellevex.sdklite.video.domain.frame.model.ReaderResult
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.Fase
import io.reactivex.Observable
import io.reactivex.Single

/** Answers the server's scan-frame requests. */
interface IScanFrameManager {
    fun management(imageView: ImageView, phase: Phase, scanFrameRequested: ScanFrameRequested, idRequest: Int, idControl: Int)
}

/** Takes the scan frames: one frame as Base64 JPEG, or pictures with the barcodes decoded in them. */
interface IScanFrameRequestManager {
    fun getScanFrame(width: Int, phase: Fase, quality: Int, roi: Area?): Single<String>

    fun getScanFrameWithBarcodes(
        width: Int,
        phase: Fase,
        quality: Int,
        requestedBarcode: Map<BarcodeType, Area?>,
        interval: Long,
        attempts: Int,
        roi: Area?
    ): Observable<ReaderResult>
}
