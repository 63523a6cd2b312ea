/*
 * Checks ErrorCodeException. isRetryable must hold for invalid input, a failed biometric prompt
 * and a failed server authentication, but not for a connection failure or a wrong activation code.
 * toString must start with the class name and a bracket, then carry the code's name and the
 * cause's own text.
 */
package com.ixlevan.encap.android.client.api.exception

import app.errors2.ErrorCode
import java.io.IOException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ErrorCodeExceptionTest {
    @Test
    fun retryableCodesAreToldFromTheOthers() {
        for (code in listOf(
            ErrorCode.clientErrorInvalidInputFormat,
            ErrorCode.clientErrorAndroidBiometricPromptAuthenticationFailed,
            ErrorCode.serverErrorAuthenticationFailed,
        )) {
            // The code name is passed as the assertion message, so a failure names the offending
            // code.
            assertTrue(code.name, ErrorCodeException("m", code).isRetryable)
        }
        for (code in listOf(ErrorCode.clientErrorConnectionFailure, ErrorCode.serverErrorIncorrectActivationCode)) {
            assertFalse(code.name, ErrorCodeException("m", code).isRetryable)
        }
    }

    @Test
    fun toStringCarriesTheCodeAndTheCause() {
        // Message, cause and code together; the cause's toString, "java.io.IOException: disk",
        // must appear in the text.
        val text = ErrorCodeException("boom", IOException("disk"), ErrorCode.clientErrorStorage).toString()
        assertTrue(text, text.startsWith(ErrorCodeException::class.java.name + "["))
        assertTrue(text, text.contains("clientErrorStorage"))
        assertTrue(text, text.contains("java.io.IOException: disk"))
        // Without a code, toString still works and isRetryable is never reached.
        val noCode = ErrorCodeException("boom", null).toString()
        assertFalse(noCode, noCode.contains("clientErrorStorage"))
    }
}
