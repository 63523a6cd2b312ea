/*
 * Identity UriTransformer that returns the given Uri unchanged and ignores the builder argument.
 */
package app.uri

import android.net.Uri

object PassthroughUriTransformer : UriTransformer {
    override fun transform(uri: Uri, uriBuilder: Any?): Uri {
        return uri
    }
}
