package base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/** The identity SDKs' screens: each shows the language that [LocaleHelper] holds. */
open class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }
}
