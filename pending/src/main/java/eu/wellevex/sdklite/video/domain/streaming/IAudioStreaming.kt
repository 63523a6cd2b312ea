package eu.wellevex.sdklite.video.domain.streaming

import M8.l_2
import java.io.IOException

interface IAudioStreaming {
    /**
     * May throw IOException when audio capture cannot begin.
     */
    @Throws(IOException::class)
    fun start(): l_2
    fun stop()
}
