/*
 * Forwards each audio chunk from the source through the pipe streaming as an AUDIO package and
 * emits its byte count once sent.
 */
package eu.wellevex.sdklite.video.simulatemodules.streaming

import io.reactivex.Observable

import eu.wellevex.sdklite.video.domain.audio.IAudioSource
import eu.wellevex.sdklite.video.domain.model.StreamPackage
import eu.wellevex.sdklite.video.domain.model.StreamPackageType
import eu.wellevex.sdklite.video.domain.streaming.IAudioStreaming
import eu.wellevex.sdklite.video.domain.streaming.IPipeStreaming

import java.io.IOException

class AudioStreamingImp(
    private val audioSource: IAudioSource,
    private val pipeStreaming: IPipeStreaming
) : IAudioStreaming {

    /**
     * A size is emitted only after its send completes, so counts follow completion order; a failed
     * send ends the stream with that error.
     */
    @Throws(IOException::class)
    override fun start(): Observable<Int> =
        audioSource.listen()
            .flatMap { bytes ->
                pipeStreaming.send(
                    StreamPackage(
                        data = bytes,
                        type = StreamPackageType.AUDIO
                    )
                ).toSingle { bytes.size }.toObservable()
            }

    override fun stop() =
        audioSource.stop()
}
