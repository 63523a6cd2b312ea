package eu.wellevex.sdklite.video.simulatemodules.streaming

import M8.l_2

import eu.wellevex.sdklite.video.domain.audio.IAudioSource
import eu.wellevex.sdklite.video.domain.model.StreamPackage
import eu.wellevex.sdklite.video.domain.model.StreamPackageType
import eu.wellevex.sdklite.video.domain.streaming.IAudioStreaming
import eu.wellevex.sdklite.video.domain.streaming.IPipeStreaming

import java.io.IOException

/**
 * Each chunk from the audio source is wrapped as an AUDIO StreamPackage and sent on the pipe. Each
 * emitted Int is a chunk's byte count.
 */
class AudioStreamingImp(
    private val audioSource: IAudioSource,
    private val pipeStreaming: IPipeStreaming
) : IAudioStreaming {

    @Throws(IOException::class)
    override fun start(): l_2<Int> =
        audioSource.listen()
            .e { bytes ->
                pipeStreaming.send(
                    StreamPackage(
                        bytes = bytes,
                        streamPackageType = StreamPackageType.AUDIO
                    )
                ).D { bytes.size }.l()
            }

    /**
     * Only the audio source is stopped; the pipe is left open for other streams.
     */
    override fun stop() =
        audioSource.stop()
}
