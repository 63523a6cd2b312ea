package app.inject2

import com.squareup.moshi.Moshi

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
