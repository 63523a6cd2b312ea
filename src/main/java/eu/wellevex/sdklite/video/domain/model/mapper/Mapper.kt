/*
 * Converts values between two types in both directions, one value or a list at a time.
 */
package eu.wellevex.sdklite.video.domain.model.mapper

abstract class Mapper<M, P> {
    fun inverseMap(values: List<P>) = values.map { inverseMap(it) }
    fun map(values: List<M>) = values.map { map(it) }
    abstract fun inverseMap(model: P): M
    abstract fun map(model: M): P
}
