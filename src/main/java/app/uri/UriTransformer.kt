package app.uri

import android.net.Uri

/**
 * Turns a URI into the one that is actually loaded; uriBuilder, when given, is what builds it.
 */
interface UriTransformer {
    fun transform(uri: Uri, uriBuilder: Any?): Uri
}
