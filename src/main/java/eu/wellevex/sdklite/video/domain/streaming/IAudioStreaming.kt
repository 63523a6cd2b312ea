/*
 * Audio stream contract: start may throw IOException and emits Int values, stop ends it.
 */
package eu.wellevex.sdklite.video.domain.streaming

import io.reactivex.Observable
import java.io.IOException

interface IAudioStreaming {
    @Throws(IOException::class)
    fun start(): Observable<Int>
    fun stop()
}
