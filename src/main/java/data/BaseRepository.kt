package data

import com.squareup.moshi.Moshi
import io.belrilix.onboarding_sdk.data.error.OnboardingError
import io.belrilix.onboarding_sdk.data.error.ServerErrorData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import retrofit2.HttpException

/**
 * The onboarding repository's base: each call's result is handed on and its failure turned into an
 * [OnboardingError]: a failed connection into [OnboardingError.Network] (coded by the exception's
 * class), the server's error answer into [OnboardingError.Server] with the code and message of its
 * body; other failures pass unchanged.
 */
abstract class BaseRepository(private val moshi: Moshi) {
    fun <T : Any> execute(single: Single<out T>): Single<T> =
        single.map<T> { it }.onErrorResumeNext { Single.error(toOnboardingError(it)) }

    fun executeCompletable(completable: Completable): Completable =
        completable.onErrorResumeNext { Completable.error(toOnboardingError(it)) }

    private fun toOnboardingError(error: Throwable): Throwable = when (error) {
        is IOException -> OnboardingError.Network(error.javaClass.simpleName, error.message ?: "Unknown error message")
        is HttpException -> {
            val body = error.response()?.errorBody()?.string()
            val data = try {
                body?.let { moshi.adapter(ServerErrorData::class.java).fromJson(it) }
            } catch (e: Exception) {
                null
            }
            OnboardingError.Server(data?.error ?: "Unknown error", data?.message ?: error.message())
        }
        else -> error
    }
}
