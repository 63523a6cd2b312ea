/*
 * Wraps a result of type T with a success flag and an optional error, so one shape serves any
 * result type.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.control

data class Response<T>(
    val success: Boolean,
    val result: T,
    val error: Error?
)
