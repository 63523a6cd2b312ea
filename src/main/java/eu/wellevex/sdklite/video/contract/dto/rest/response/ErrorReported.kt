/*
 * Wraps one error detail with the user's environment and an attempt count for reporting.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response

import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.ErrorReportDetail
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.UserEnvironment
import eu.wellevex.sdklite.video.service.VideoIDBaseService

data class ErrorReported(
    val error: ErrorReportDetail,
    val userEnvironment: UserEnvironment,
    val attempt: Int? = VideoIDBaseService.attempt
)
