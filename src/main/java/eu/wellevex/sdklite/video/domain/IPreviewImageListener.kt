/*
 * Single-method interface, so a Kotlin lambda can implement it.
 */
package eu.wellevex.sdklite.video.domain

import callback.ImageListener

fun interface IPreviewImageListener {
    fun onPreview(listener: ImageListener)
}
