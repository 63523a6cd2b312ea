/*
 * Flash control whose on and off requests complete asynchronously.
 */
package eu.wellevex.sdklite.video.domain

import io.reactivex.Completable

interface IFlash {
    fun on(): Completable
    fun off(): Completable
}
