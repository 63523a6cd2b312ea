/*
 * Holds the single decoded string value belonging to one feature.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.compose

data class FeatureData(val decoded: String)
