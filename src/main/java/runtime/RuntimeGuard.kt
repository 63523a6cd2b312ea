package runtime

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * The app's runtime guard. The application initializes it before loading the guard's native library;
 * until then, and in any process other than the app's own (the process named after its package), the
 * application runs only its base lifecycle.
 */
object RuntimeGuard {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun initialize() {
        initialized = true
    }

    /** Whether the application must skip its own initialization in this process. */
    @JvmStatic
    fun shouldSkipInit(context: Context): Boolean =
        !initialized || processName(context) != context.packageName

    private fun processName(context: Context): String? =
        if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName()
        } else {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                ?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
}
