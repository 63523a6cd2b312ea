/*
 * Rethrows any throwable as a GeneralSecurityException. Null is ignored, and other errors are
 * wrapped with their message prefixed and kept as the cause.
 */
package app.security

import java.security.GeneralSecurityException

class WrappedSecurityException : GeneralSecurityException {
    
    constructor(message: String?) : super(message)
    
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    
    companion object {
        @Throws(WrappedSecurityException::class)
        fun wrapAndThrow(error: Throwable?) {
            if (error == null) return
            
            // Rethrowing an existing wrapper unchanged avoids nesting one wrapper inside another.
            if (error is WrappedSecurityException) {
                throw error
            }
            
            throw WrappedSecurityException(
                "Wrapped error: ${error.message}",
                error
            )
        }
    }
}
