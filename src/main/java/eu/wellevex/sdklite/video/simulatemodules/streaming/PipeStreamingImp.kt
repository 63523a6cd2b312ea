/*
 * Sends stream packages as binary STOMP SEND frames with fixed content-type and destination
 * headers, a running index, the lastStream flag and a mapper-built body.
 */
package eu.wellevex.sdklite.video.simulatemodules.streaming

import android.util.Log

import eu.wellevex.sdklite.video.domain.model.StreamPackage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import eu.wellevex.sdklite.video.domain.streaming.IPipeStreaming
import eu.wellevex.stomp.StompClient
import eu.wellevex.stomp.dto.StompHeader
import eu.wellevex.stomp.dto.StompMessage

class PipeStreamingImp(
    private val stompClient: StompClient,
    private val headerContentType: StompHeader,
    private val headerDestination: StompHeader,
    private val streamPackageMapper: Mapper<StreamPackage, ByteArray>,
    private val debugLog: Boolean
) : IPipeStreaming {

    private val tag = javaClass.simpleName
    /**
     * Post-incremented per send: the first frame carries index -1, the next 0.
     */
    private var index = -1

    /**
     * The lock covers only the increment and the sendBinary call, giving concurrent callers
     * distinct indexes; it is not held until the send completes.
     */
    @Synchronized
    override fun send(streamPackage: StreamPackage) =
        stompClient.sendBinary(
            StompMessage(
                command = "SEND",
                headers = mutableSetOf(
                    headerContentType,
                    headerDestination,
                    StompHeader("index", "${index++}"),
                    StompHeader("lastStream", "${streamPackage.lastStream}")
                ),
                body = streamPackageMapper.map(streamPackage)
            )
        ).doOnTerminate {
            if (debugLog) Log.d(tag, "$index -> $streamPackage")
        }
}
