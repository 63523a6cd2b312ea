/*
 * Carries one scanned frame result: an image string and a quality integer, plus optional hologram
 * and color comparison flags and optional scan details.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe

import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.compose.Scans

data class ResultScanFrame(
    val image: String,
    val quality: Int,
    val hologram: Boolean?,
    val colorComparison: Boolean?,
    val scans: Scans?
)
