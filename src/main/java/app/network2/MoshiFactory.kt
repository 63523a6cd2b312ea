package app.network2

import com.squareup.moshi.Moshi

/**
 * Builds the [Moshi] instance used for JSON.
 */
class MoshiFactory {
    /**
     * No custom adapters are registered, so only Moshi's built-in adapters apply.
     */
    fun buildMoshi(): Moshi = Moshi.Builder()
        .build()
}
