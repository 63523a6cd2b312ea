package eu.wellevex.sdklite.video.domain.audio

import reactive.Flowable

import java.io.IOException

interface IAudioSource {
    /**
     * Declared so Java callers must handle IOException when starting to listen.
     */
    @Throws(IOException::class)
    fun listen(): Flowable
    fun stop()
}
