/*
 * Answers a scan-frame control request by asking the frame request manager for a frame. It asks
 * for barcode decoding when the request carries a scan block and for a plain frame otherwise. The
 * work is subscribed on the RxJava io scheduler, and the outcome goes through the WebSocket client
 * to /videoId.control as a Control message typed Message.Ack. Every reply echoes idControl and
 * idRequest. It stamps the request with the time read before the work started and stamps the
 * Control with the time the reply is sent. Failures become a Response with success false and an
 * Error whose code differs between the two paths.
 */
package eu.wellevex.sdklite.video.simulatemodules.scanframe

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import android.widget.ImageView

import eu.wellevex.sdklite.video.contract.control.Phase
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ScanFrameRequested
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Control
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Data
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Error
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Request
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Response
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.ResultScanFrame
import eu.wellevex.sdklite.video.domain.frame.IScanFrameManager
import eu.wellevex.sdklite.video.domain.frame.IScanFrameRequestManager
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.network.WebSocketClient
import eu.wellevex.sdklite.video.service.mapper.PhaseMapper
import eu.wellevex.sdklite.video.simulatemodules.extension.transformReaderResult
import eu.wellevex.sdklite.video.simulatemodules.scanframe.mapper.BarcodeFeatureMapper

/**
 * Its only state is the disposable below. The two mappers translate the control-layer Phase and
 * the requested features into the domain types the request manager takes.
 */
class ScanFrameManagerImp(
    private val scanFrameManager: IScanFrameRequestManager,
    private val webSocketClient: WebSocketClient,
    private val barcodeFeatureMapper: BarcodeFeatureMapper,
    private val phaseMapper: PhaseMapper
) : IScanFrameManager {
    /**
     * Collects the subscriptions of the plain frame path, while the barcode path keeps a separate
     * container for each request.
     */
    private val disposable = CompositeDisposable()

    /**
     * Returns right after subscribing, and the reply is sent later from a callback, so the caller
     * learns the outcome only through the WebSocket message.
     */
    override fun management(
        imageView: ImageView,
        phase: Phase,
        scanFrameRequested: ScanFrameRequested,
        idRequest: Int,
        idControl: Int
    ) {
        val quality = scanFrameRequested.quality
        val width = scanFrameRequested.width
        // The DTO region is copied field by field into the domain Area. When no roi was requested,
        // this value stays null and is passed on as null.
        val roi = scanFrameRequested.roi?.run {
            Area(this.x, this.y, this.width, this.height)
        }
        val scan = scanFrameRequested.scan

        // With a scan block, barcodes are decoded and reported; without one, only the image is
        // returned.
        if (scan != null) {
            // Read before subscribing, so Request.timestamp marks when handling began, while
            // Control.timestamp, read in the callback, marks when the reply went out.
            val timestamp = System.currentTimeMillis()
            val interval = scan.interval
            val attempts = scan.attempts
            // These features are keyed by strings. barcodeFeatureMapper turns them into the
            // requested barcodes, and their keys later label the decoded results by position.
            val features = scan.features

            // A container for each request lets the success handler dispose exactly this
            // subscription once its reply is sent, without touching any other request.
            val barcodeSubscription = CompositeDisposable()
            // Phase goes through phaseMapper first. Because the stream is subscribed on the io
            // scheduler, the callbacks below run off the calling thread.
            barcodeSubscription.add(scanFrameManager.getScanFrameWithBarcodes(
                width = width,
                phase = phaseMapper.map(phase),
                quality = quality,
                requestedBarcode = barcodeFeatureMapper.map(features),
                interval = interval,
                attempts = attempts,
                roi = roi
            )
                .subscribeOn(Schedulers.io())
                .subscribe({ readerResult ->
                    val scanFrame: ResultScanFrame = readerResult.run {
                        // Builds the result from the same features map used for the request, so
                        // the i-th decoded barcode is labelled with the i-th feature key. The
                        // interval is converted with toInt for the result.
                        transformReaderResult(features, this, quality, interval.toInt())
                    }

                    // On success, sends an ack with success true and the scan result. The error
                    // handler below sends the same envelope with success false, no result, and an
                    // Error coded Barcode.NotDetected at severity 0 that carries the exception's
                    // localized message.
                    webSocketClient.send(
                        "/videoId.control",
                        Control(
                            id = idControl,
                            timestamp = System.currentTimeMillis(),
                            data = Data(
                                request = Request(
                                    id = idRequest,
                                    timestamp = timestamp
                                ),
                                response = Response(
                                    success = true,
                                    result = scanFrame,
                                    error = null
                                )
                            ),
                            "Message.Ack"
                        )
                    )

                    // Releases the per-request container after the reply is sent. The isDisposed
                    // check skips a repeated dispose.
                    if (!barcodeSubscription.isDisposed) {
                        barcodeSubscription.dispose()
                    }
                }, { exception ->
                    webSocketClient.send(
                        "/videoId.control",
                        Control(
                            id = idControl,
                            timestamp = System.currentTimeMillis(),
                            data = Data(
                                request = Request(
                                    id = idRequest,
                                    timestamp = timestamp
                                ),
                                response = Response(
                                    success = false,
                                    result = null,
                                    error = Error(
                                        severity = 0,
                                        code = "Barcode.NotDetected",
                                        description = exception.localizedMessage,
                                        what = null
                                    )
                                )
                            ),
                            "Message.Ack"
                        )
                    )
                }))

        } else {
            // As in the barcode path, the request time is read before subscribing.
            val timestamp = System.currentTimeMillis()
            // This subscription goes into the shared container. On success, the frame is sent as
            // the result image with hologram and colorComparison false and scans null. On failure,
            // the Error code is Operation.ErrorReportDetail.
            disposable.add(
                this.scanFrameManager.getScanFrame(
                    width = width,
                    phase = phaseMapper.map(phase),
                    quality = quality,
                    roi = roi
                )
                    .subscribeOn(Schedulers.io())
                    .subscribe({ frame ->
                        webSocketClient.send(
                            "/videoId.control",
                            Control(
                                id = idControl,
                                timestamp = System.currentTimeMillis(),
                                data = Data(
                                    request = Request(
                                        id = idRequest,
                                        timestamp = timestamp
                                    ),
                                    response = Response(
                                        success = true,
                                        result = ResultScanFrame(
                                            image = frame,
                                            quality = quality,
                                            hologram = false,
                                            colorComparison = false,
                                            scans = null,
                                        ),
                                        error = null
                                    )
                                ),
                                "Message.Ack"
                            )
                        )
                    }, { exception ->
                        webSocketClient.send(
                            "/videoId.control",
                            Control(
                                id = idControl,
                                timestamp = System.currentTimeMillis(),
                                data = Data(
                                    request = Request(
                                        id = idRequest,
                                        timestamp = timestamp
                                    ),
                                    response = Response(
                                        success = false,
                                        result = null,
                                        error = Error(
                                            severity = 0,
                                            code = "Operation.ErrorReportDetail",
                                            description = exception.localizedMessage,
                                            what = null
                                        )
                                    )
                                ),
                                "Message.Ack"
                            )
                        )
                    })
            )
        }
    }
}
