/*
 * Keeps one process-wide IdentitySDK: initialize creates it, and instance returns null until
 * initialize has run.
 */
package expo.modules.bnidentity

import android.content.Context
import io.belrilix.identity_sdk.IdentitySDK

object IdentitySDKManager {
    var identitySDK: IdentitySDK? = null
        private set

    val instance: IdentitySDK? get() {
        return identitySDK
    }

    fun initialize(context: Context) {
        // Later calls keep the first SDK and ignore their context.
        if (identitySDK == null) {
            identitySDK = IdentitySDK.create(context)
        }
    }
}
