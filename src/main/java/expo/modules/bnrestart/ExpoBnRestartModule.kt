/*
 * Expo module with one function that relaunches the app on the main thread, starting its launch
 * intent in a cleared new task and then exiting the process.
 */
package expo.modules.bnrestart

import android.content.Intent
import android.os.Handler
import android.os.Looper
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import strings.StringDecoder

class ExpoBnRestartModule : Module() {
    private fun runOnMainThread(action: () -> Unit) {
        // Runs inline on the main looper, otherwise posts there.
        if (Looper.myLooper() == Looper.getMainLooper()) action() else Handler(Looper.getMainLooper()).post(action)
    }

    override fun definition() =
        ModuleDefinition {
            Name(StringDecoder.decode(1796))

            Function(StringDecoder.decode(1797)) {
                runOnMainThread {
                    // Returns without restarting if no context or launch intent exists.
                    val context = appContext.reactContext?.applicationContext ?: return@runOnMainThread
                    val packageName = context.packageName
                    val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return@runOnMainThread

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)

                    // Process exits only after the relaunch is requested.
                    Runtime.getRuntime().exit(0)
                }
            }
        }
}
