/*
 * Switches the camera flash between torch and off through the legacy Camera API. Each Completable
 * applies the change when subscribed and then completes.
 */
package eu.wellevex.sdklite.video.simulatemodules

import io.reactivex.Completable

import android.hardware.Camera

import eu.wellevex.sdklite.video.domain.IFlash

internal class FlashImp(
        private val camera: () -> Camera?
) : IFlash {

    override fun on(): Completable = Completable.create { emitter ->
        action("ON")
        emitter.onComplete()
    }

    override fun off(): Completable = Completable.create { emitter ->
        action("OFF")
        emitter.onComplete()
    }

    private fun action(action: String) {
        // A null camera throws here, and Completable.create turns that into an error for the
        // subscriber.
        val config = camera() ?: throw IllegalStateException("No camera")
        val params = config.parameters
        params.flashMode =
        when (action) {
            "ON" -> {
                Camera.Parameters.FLASH_MODE_TORCH
            }
            "OFF" -> {
                Camera.Parameters.FLASH_MODE_OFF
            }
            else -> {
                Camera.Parameters.FLASH_MODE_OFF
            }
        }
        // Parameters is a copy, so the new flash mode only takes effect once it is written back
        // here.
        config.parameters = params
    }
}
