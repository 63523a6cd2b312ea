/*
 * Checks how ErrorCodes.create maps a server error key to an ErrorCode and an exception type,
 * keeping the message. It also checks how wrap and NetworkErrorMapper turn other failures into
 * coded exceptions.
 */
package com.ixlevan

import app.errors2.ErrorCode
import com.ixlevan.encap.android.client.api.exception.ActivationCodeVerificationException
import com.ixlevan.encap.android.client.api.exception.LockedException
import com.ixlevan.encap.android.client.api.exception.UnexpectedException
import java.io.IOException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ErrorCodesTest {
    @Test
    fun serverErrorKeysBecomeTheirCodesAndExceptionTypes() {
        val activation = ErrorCodes.create("bad code", "incorrectActivationCode")
        assertTrue(activation is ActivationCodeVerificationException)
        assertEquals(ErrorCode.serverErrorIncorrectActivationCode, activation.errorCode)
        assertEquals("bad code", activation.message)
        // A dotted key is accepted as well as a camel-case one.
        assertEquals(ErrorCode.serverErrorLocked, (ErrorCodes.create("m", "server.error.locked") as LockedException).errorCode)
        // An unknown key, and a code without an exception type, end as unexpected errors.
        assertEquals(ErrorCode.clientErrorUnexpected, ErrorCodes.create("m", "noSuchKey").errorCode)
        assertTrue(ErrorCodes.create("m", "s9999") is UnexpectedException)
    }

    @Test
    fun failuresAreWrappedOnceAndNetworkFailuresGetTheirCodes() {
        val coded = UnexpectedException("x", ErrorCode.clientErrorStorage)
        // An exception that already has a code comes back as the same object, not wrapped again.
        assertSame(coded, ErrorCodes.wrap(coded))
        val wrapped = ErrorCodes.wrap(IllegalStateException("state"))
        assertEquals(ErrorCode.clientErrorUnexpected, wrapped.errorCode)
        // The wrapped failure is kept as the cause.
        assertTrue(wrapped.cause is IllegalStateException)

        assertEquals(ErrorCode.clientErrorConnectionTimeout, NetworkErrorMapper.fromIOException(SocketTimeoutException("t")).errorCode)
        assertEquals(ErrorCode.clientErrorConnectionFailure, NetworkErrorMapper.fromIOException(IOException("refused")).errorCode)
        assertEquals(ErrorCode.clientErrorSecureConnectionCheckFailed, NetworkErrorMapper.fromIOException(SSLException("bad certificate")).errorCode)
        // The two SSLExceptions differ only in their message yet map to different codes, so the
        // mapper reads the message and not only the type.
        assertEquals(ErrorCode.clientErrorConnectionFailure, NetworkErrorMapper.fromIOException(SSLException("handshake aborted")).errorCode)
        // An IllegalArgumentException passed to fromException maps to an invalid response.
        assertEquals(ErrorCode.clientErrorInvalidResponse, NetworkErrorMapper.fromException(IllegalArgumentException("json"), 0).errorCode)
    }
}
