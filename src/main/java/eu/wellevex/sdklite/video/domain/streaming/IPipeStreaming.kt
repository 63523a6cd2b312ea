/*
 * Contract for sending one StreamPackage, with completion reported by a Completable.
 */
package eu.wellevex.sdklite.video.domain.streaming

import io.reactivex.Completable
import eu.wellevex.sdklite.video.domain.model.StreamPackage

interface IPipeStreaming {
    fun send(streamPackage: StreamPackage): Completable
}
