/*
 * Audio source that streams raw audio as byte-array chunks.
 */
package eu.wellevex.sdklite.video.domain.audio

import io.reactivex.Observable

import java.io.IOException

interface IAudioSource {
    /**
     * Lets Java callers treat IOException from listen as a checked exception.
     */
    @Throws(IOException::class)
    fun listen(): Observable<ByteArray>
    fun stop()
}
