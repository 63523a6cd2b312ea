package eu.wellevex.sdklite.video.domain

/** The screen's current rotation, in degrees (0, 90, 180 or 270). */
interface IScreen {
    fun getRotationDegrees(): Int
}
