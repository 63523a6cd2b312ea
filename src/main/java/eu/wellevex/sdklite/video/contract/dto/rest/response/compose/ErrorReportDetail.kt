/*
 * Describes one error by numeric id, a Long date, an error name and a message.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.compose

data class ErrorReportDetail(
    val errorId: Int,
    val date: Long,
    val error: String,
    val message: String
)
