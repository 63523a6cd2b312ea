package runtime

import android.app.Application

/**
 * The base of the app's Application; the application's own start runs behind [RuntimeGuard].
 */
abstract class BaseApplication : Application()
