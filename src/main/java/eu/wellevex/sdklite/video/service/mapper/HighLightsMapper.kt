/*
 * Turns a highlight's coordinate list into its title plus a flat float array of scaled segment
 * endpoints, ready to be drawn as a closed outline.
 */
package eu.wellevex.sdklite.video.service.mapper

import eu.wellevex.sdklite.video.contract.dto.stomp.event.HighLight
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import eu.wellevex.sdklite.video.service.model.HighLightModelView

/**
 * scaleX multiplies every x and scaleY every y, and both stay fixed for the mapper's lifetime.
 */
internal class HighLightsMapper(private val scaleX: Float, private val scaleY: Float) : Mapper<HighLight, HighLightModelView>() {
    override fun map(model: HighLight): HighLightModelView {
        val title = model.title
        // Points are emitted as line segment pairs; the last coordinate is joined back to the first one.
        val points = ArrayList<Float>()
        // For coordinates A, B, C the loop writes A, B, B, C, C, A, which gives segments AB, BC
        // and CA as 12 floats. A single coordinate gives A, A, and an empty list gives an empty
        // array.
        model.coordinates.forEachIndexed { index, coordinate ->
            points.add(coordinate.x * scaleX)
            points.add(coordinate.y * scaleY)
            if (index > 0) {
                points.add(coordinate.x * scaleX)
                points.add(coordinate.y * scaleY)
            }
            if (index == model.coordinates.size - 1) {
                points.add(model.coordinates[0].x * scaleX)
                points.add(model.coordinates[0].y * scaleY)
            }
        }
        return HighLightModelView(title, points.toFloatArray())
    }

    override fun inverseMap(model: HighLightModelView): HighLight {
        TODO("not implemented")
    }
}
