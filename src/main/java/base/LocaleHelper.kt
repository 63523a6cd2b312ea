package base

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The language that the identity SDKs' screens show: a manager sets the caller's language code when
 * it starts its flow, and [BaseActivity] applies it to each screen it opens.
 */
object LocaleHelper {
    @Volatile
    var language: String? = null
        private set

    fun setLanguage(languageCode: String?) {
        language = languageCode
    }

    fun wrap(context: Context): Context {
        val code = language ?: return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(code))
        return context.createConfigurationContext(configuration)
    }
}
