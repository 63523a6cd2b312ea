/*
 * Pairs a request with a response whose result type is left open by star projection.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.control

data class Data(
    val request: Request,
    val response: Response<*>
)
