package di

import dagger.internal.Factory

/** A graph's factory (what Dagger would generate) that makes its value with [provide] on each get(). */
open class ProvidedBy<T>(private val provide: () -> T) : Factory<T> {
    override fun get(): T = provide()
}
