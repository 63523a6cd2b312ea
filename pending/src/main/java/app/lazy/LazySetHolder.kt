package app.lazy

import J.G0_2
import J.w_2

abstract class LazySetHolder {
    
    companion object {
        /**
         * The initializer yields null, so readers must handle a null set.
         */
        private val lazySet = w_2.e<Set<*>?> { null }
        
        @JvmStatic
        fun getLazySet(): G0_2<Set<*>?> {
            return lazySet
        }
    }
}
