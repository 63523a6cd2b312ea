/*
 * Packages one authenticateWithKey call and its arguments as a no-argument function, so the call
 * can be built now and run later; results go to the stored callback.
 */
package expo.modules.bnmobileid

import com.ixlevan.encap.android.client.api.Controller
import app.network.AuthCallback
import app.network.TextPrompt

internal class ActivateAction(
    private val controller: Controller,
    private val authParameter: TextPrompt,
    private val activateParameter: AuthCallback,
    private val callback: ActivateCallback
) : () -> Unit {
    override fun invoke() {
        controller.authenticateWithKey(authParameter, activateParameter, callback)
    }
}
