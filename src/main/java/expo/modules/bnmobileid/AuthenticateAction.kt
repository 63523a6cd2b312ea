/*
 * Deferred signing step that, when run, asks the module for a controller and calls sign; if
 * getController returns null, nothing further happens.
 */
package expo.modules.bnmobileid

import app.network.Handler2
import expo.modules.kotlin.Promise

internal class AuthenticateAction(
    private val module: ExpoBnMobileIdModule,
    private val promise: Promise,
    private val authParameter: Handler2,
    private val callback: AuthenticationCallback
) : () -> Unit {
    override fun invoke() {
        val controller = module.getController(promise) ?: return
        controller.sign(authParameter, callback)
    }
}
