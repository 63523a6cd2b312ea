package eu.wellevex.sdklite.video.domain.frame.model

import eu.wellevex.sdklite.video.domain.barcode.model.DecoderResult

/** A scan frame (encoded image) with the barcodes decoded in it and the attempt that found them. */
class ReaderResult(val image: ByteArray, val decoderResult: List<DecoderResult>, val attemptsToDecoder: Int)
