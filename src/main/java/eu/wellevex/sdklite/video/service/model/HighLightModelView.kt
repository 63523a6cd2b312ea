/*
 * Holds a highlight's optional name and its flat endpoint array. Equality and hashing use the
 * array's content instead of the data class default, which compares arrays by identity.
 */
package eu.wellevex.sdklite.video.service.model

internal data class HighLightModelView(val name: String?, val points: FloatArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as HighLightModelView

        if (name != other.name) return false
        if (!points.contentEquals(other.points)) return false

        return true
    }

    /**
     * Keeps hashCode consistent with equals. A null name adds 0.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + points.contentHashCode()
        return result
    }
}
