/*
 * Base service that connects a flash controller to the camera that subclasses provide.
 */
package eu.wellevex.sdklite.video.service

import android.hardware.Camera
import android.widget.ImageView
import eu.wellevex.sdklite.video.config.Environment
import eu.wellevex.sdklite.video.contract.api.rest.VideoService
import eu.wellevex.sdklite.video.network.RestClient
import eu.wellevex.sdklite.video.simulatemodules.FlashImp
import eu.wellevex.sdklite.video.ui.VideoBaseActivity

abstract class VideoIDBaseServiceKotlinBridge(
    activity: VideoBaseActivity?,
    environment: Environment?,
    docType: Int,
    videoService: VideoService?,
    imageView: ImageView?,
    restClient: RestClient?
) : VideoIDBaseService(activity, environment, docType, videoService, imageView, restClient) {

    /**
     * This runs before the subclass fields are initialized, so an override of getCurrentCamera
     * must return a lambda that reads its state when invoked, not during construction.
     */
    init{
        flashService = FlashImp(getCurrentCamera())
    }

    abstract fun getCurrentCamera(): () -> Camera?
}
