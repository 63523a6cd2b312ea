package app.payment

import Fd.F_2
import c8.r_2
import io.belrilix.micropayment_native_sdk.data.error.MicropaymentNativeError
import io.belrilix.micropayment_native_sdk.data.error.ServerErrorData
import java.io.IOException
import se.m_2
import se.x_2

abstract class ErrorMapper(private val moshi: r_2) {
    
    /**
     * Each throwable is converted by toMicropaymentError and passed to l9.b_2.i.
     */
    fun l9.b_2.mapErrors(): l9.b_2 {
        return l(o9.d_2 { throwable ->
            l9.b_2.i(toMicropaymentError(throwable))
        })
    }
    
    private fun extractErrorBody(exception: m_2): String? {
        val response: x_2? = exception.b()
        val body: F_2? = response?.d()
        return body?.string()
    }
    
    private fun parseServerError(exception: m_2): ServerErrorData? {
        val bodyString = extractErrorBody(exception)
        return bodyString?.let { body ->
            try {
                // A body that fails to parse yields null, so the defaults below are used.
                moshi.c(ServerErrorData::class.java).c(body) as ServerErrorData
            } catch (e: Exception) {
                null
            }
        }
    }
    
    private fun toMicropaymentError(error: Throwable): Throwable {
        return when (error) {
            is IOException -> {
                // The exception's class name is the error code, e.g. "SocketTimeoutException".
                val errorType = error.javaClass.simpleName
                val errorMessage = error.message ?: "Unknown error message"
                
                MicropaymentNativeError.Network(
                    error = errorType,
                    errorMessage = errorMessage
                )
            }
            
            is m_2 -> {
                val serverError = parseServerError(error)
                // A missing body, a parse failure or null fields all fall back to these defaults.
                val code = serverError?.error ?: "Unknown error"
                val message = serverError?.message ?: "Unknown error message"
                
                MicropaymentNativeError.Server(
                    error = code,
                    errorMessage = message
                )
            }
            
            else -> {
                val errorMessage = error.message ?: " Unknown error message"
                
                MicropaymentNativeError.Network(
                    error = "Unknown error code",
                    errorMessage = errorMessage
                )
            }
        }
    }
}
