package z2

import android.content.Context

/**
 * Stand-in for a library initialiser that MainApplication runs at its start. Its library could not be
 * identified from the code, so it only keeps the context it was set up with.
 */
object c_2 {
    var context: Context? = null
        private set

    @JvmStatic
    fun f(context: Context) {
        this.context = context.applicationContext
    }
}
