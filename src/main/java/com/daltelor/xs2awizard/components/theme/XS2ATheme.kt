package com.daltelor.xs2awizard.components.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The wizard's colours, which its form lines read from the composition. getCURRENT is the getter
 * of CURRENT in the form the Compose compiler gives it (a Composer and the changed flags), as the
 * lines call it.
 */
class XS2ATheme(val tintColor: Color, val onTintColor: Color, val textColor: Color) {
    companion object {
        private val LocalXS2ATheme = staticCompositionLocalOf {
            XS2ATheme(tintColor = Color(0xFF1565C0), onTintColor = Color.White, textColor = Color(0xFF212121))
        }

        @OptIn(InternalComposeApi::class)
        fun getCURRENT(composer: Composer, changed: Int): XS2ATheme = composer.consume(LocalXS2ATheme)
    }
}
