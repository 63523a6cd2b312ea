/*
 * Decodes the encoded image bytes held in a PictureImage into an Android Bitmap.
 */
package eu.wellevex.sdklite.video.simulatemodules.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import eu.wellevex.sdklite.video.domain.model.PictureImage

fun PictureImage.toBitmap(): Bitmap = BitmapFactory.decodeByteArray(this.data, 0, this.data.size)
