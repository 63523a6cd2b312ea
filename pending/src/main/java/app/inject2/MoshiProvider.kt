package app.inject2

import c8.Moshi

/**
 * Factory class for Moshi.
 */
class MoshiProvider {

    /**
     * Creates a Moshi instance.
     *
     * @return Moshi instance.
     */
    fun createMoshi(): Moshi = Moshi.Builder().build()
}
