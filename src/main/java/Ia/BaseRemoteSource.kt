package Ia

import com.squareup.moshi.Moshi
import io.belrilix.signature_sdk.data.error.ServerErrorData
import io.belrilix.signature_sdk.data.error.SignatureError
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException
import java.io.IOException

/**
 * The signature server's calls with their failures as [SignatureError]s: an answer with an error
 * status becomes a server error with the code and message of its body, a failed connection a
 * network error named after its exception.
 */
abstract class BaseRemoteSource(private val moshi: Moshi) {

    protected fun <T : Any> Single<out T>.toSingle(): Single<T> =
        map<T> { it }.onErrorResumeNext { Single.error(toSignatureError(it)) }

    protected fun Completable.toCompletable(): Completable =
        onErrorResumeNext { Completable.error(toSignatureError(it)) }

    private fun toSignatureError(error: Throwable): Throwable = when (error) {
        is HttpException -> {
            val body = error.response()?.errorBody()?.string()
            val data = body?.let { runCatching { moshi.adapter(ServerErrorData::class.java).fromJson(it) }.getOrNull() }
            SignatureError.Server(data?.error ?: "HTTP ${error.code()}", data?.message ?: error.message())
        }
        is IOException -> SignatureError.Network(error.javaClass.simpleName, error.message ?: "Network error")
        else -> error
    }
}
