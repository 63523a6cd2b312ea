/*
 * Translates failures from Rx Completable network calls into the SDK's MicropaymentNativeError
 * types. Subclasses wrap a call with mapErrors. I/O failures become Network errors, HTTP failures
 * become Server errors read from the JSON error body through the given Moshi, and anything else
 * becomes a Network error with a fixed code.
 */
package app.payment

import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import io.belrilix.micropayment_native_sdk.data.error.MicropaymentNativeError
import io.belrilix.micropayment_native_sdk.data.error.ServerErrorData
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response

abstract class ErrorMapper(private val moshi: Moshi) {
    
    /**
     * Each throwable is converted by toMicropaymentError and passed to Completable.error.
     */
    fun Completable.mapErrors(): Completable {
        // This is a member extension, so it can only be called where an ErrorMapper instance is in
        // scope, such as inside a subclass.
        return onErrorResumeNext(Function { throwable ->
            Completable.error(toMicropaymentError(throwable))
        })
    }
    
    private fun extractErrorBody(exception: HttpException): String? {
        val response: Response<*>? = exception.response()
        val body: ResponseBody? = response?.errorBody()
        // OkHttp response bodies can be consumed only once, so this read uses up the error body.
        return body?.string()
    }
    
    private fun parseServerError(exception: HttpException): ServerErrorData? {
        val bodyString = extractErrorBody(exception)
        return bodyString?.let { body ->
            try {
                // If the body is malformed, or if it is the JSON literal null, the cast or the
                // parse throws, and the catch turns that into null.
                moshi.adapter(ServerErrorData::class.java).fromJson(body) as ServerErrorData
            } catch (e: Exception) {
                null
            }
        }
    }
    
    private fun toMicropaymentError(error: Throwable): Throwable {
        return when (error) {
            is IOException -> {
                // For example, a timeout gives the code SocketTimeoutException.
                val errorType = error.javaClass.simpleName
                val errorMessage = error.message ?: "Unknown error message"
                
                MicropaymentNativeError.Network(
                    code = errorType,
                    message = errorMessage
                )
            }
            
            is HttpException -> {
                val serverError = parseServerError(error)
                // If the body is missing or cannot be parsed, both code and message fall back to
                // the placeholders.
                val code = serverError?.error ?: "Unknown error"
                val message = serverError?.message ?: "Unknown error message"
                
                MicropaymentNativeError.Server(
                    code = code,
                    message = message
                )
            }
            
            else -> {
                // Throwables that are neither I/O nor HTTP failures are still reported as Network
                // errors.
                val errorMessage = error.message ?: " Unknown error message"
                
                MicropaymentNativeError.Network(
                    code = "Unknown error code",
                    message = errorMessage
                )
            }
        }
    }
}
