/*
 * Ties a feature type string to its Area and its decoded payload.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.compose

import eu.wellevex.sdklite.video.domain.model.Area

data class Feature(val type: String, val area: Area, val data: FeatureData)
