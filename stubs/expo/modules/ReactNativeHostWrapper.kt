package expo.modules

import android.app.Application
import android.content.Context
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactHost

/**
 * Stand-in for Expo's ReactNativeHostWrapper (Expo is part of the React Native host, not rebuilt here):
 * wraps the application's React Native host and keeps the packages that its getPackages() lists.
 */
class ReactNativeHostWrapper(application: Application, private val host: ReactNativeHost) : ReactNativeHost(application) {
    private val keptPackages: MutableList<Any> by lazy { host.getPackages() }

    override fun getPackages(): MutableList<Any> = keptPackages

    override fun getJSMainModuleName(): String = host.getJSMainModuleName()

    override fun getUseDeveloperSupport(): Boolean = host.getUseDeveloperSupport()

    companion object {
        /** Makes the React host from the packages and JavaScript entry module of [host]. */
        @JvmStatic
        fun createReactHost(context: Context, host: ReactNativeHost): ReactHost =
            ReactHost(context, host.getPackages(), host.getJSMainModuleName())
    }
}
