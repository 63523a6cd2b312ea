/*
 * Logs decoder output and turns a ReaderResult into the ResultScanFrame DTO that is sent back for
 * a scan-frame request. Each decoded barcode is paired with a requested feature key by its
 * position.
 */
package eu.wellevex.sdklite.video.simulatemodules.extension

import android.util.Base64
import android.util.Log

import eu.wellevex.sdklite.video.contract.dto.stomp.event.ScanFrameRequested
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.ResultScanFrame
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.compose.Feature
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.compose.FeatureData
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.compose.Scans
import eu.wellevex.sdklite.video.domain.frame.model.ReaderResult

/**
 * Logs under the tag jjj the preview image byte count, then the area, barcode image size, type and
 * decoded text of each result.
 */
fun printResult(readerResult: ReaderResult) {
    Log.d("jjj", "PreviewImage: ${readerResult.image.size}")
    readerResult.decoderResult.forEach { result ->
        Log.d("jjj", "barcodeArea: ${result.barcodeArea}")
        Log.d("jjj", "barcodeImage: ${result.barcodeImage?.size}")
        Log.d("jjj", "barcodeType: ${result.barcodeType}")
        Log.d("jjj", result.decode)
    }
}

/**
 * Logs only the length of the Base64 image string.
 */
fun printResultScanFrame(resultScanFrame: ResultScanFrame) {
    Log.d("jjj", "PreviewImage: ${resultScanFrame.image.length}")
    resultScanFrame.scans?.features?.forEach { result ->
    }

}

/**
 * Result i is stored under the i-th key of scan in that map's iteration order, so results must
 * arrive in the same order as the requested features. The LinkedHashMap keeps that order in the
 * output.
 */
fun transformReaderResult(
    scan: Map<String, ScanFrameRequested.Feature>,
    readerResult: ReaderResult,
    quality: Int,
    interval: Int
): ResultScanFrame {
    val keys = scan.keys.toList()
    // The preview bytes travel as Base64 text, and the DEFAULT flag wraps the output with line
    // breaks every 76 characters.
    val image = Base64.encodeToString(readerResult.image, Base64.DEFAULT)

    val scans = Scans(
        interval = interval,
        attempts = readerResult.attemptsToDecoder,
        features = LinkedHashMap<String, Feature>().apply {
            readerResult.decoderResult.forEachIndexed { index, feature ->
                put(
                    keys[index], Feature(
                        type = feature.barcodeType.type,
                        area = feature.barcodeArea,
                        data = FeatureData(
                            decoded = feature.decode
                        )
                    )
                )
            }
        }
    )

    // hologram and colorComparison stay null, so only image, quality and scans carry data.
    val resultScanFrame = ResultScanFrame(
        image = image,
        quality = quality,
        hologram = null,
        colorComparison = null,
        scans = scans
    )

    return resultScanFrame
}
