/*
 * Shares one static composition local carrying an optional set; readers get null unless a provider
 * supplies a value.
 */
package app.lazy

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

abstract class LazySetHolder {
    
    companion object {
        private val lazySet = staticCompositionLocalOf<Set<*>?> { null }
        
        @JvmStatic
        fun getLazySet(): ProvidableCompositionLocal<Set<*>?> {
            return lazySet
        }
    }
}
