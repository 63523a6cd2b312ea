package app.error

import io.reactivex.rxjava3.core.Completable
import repository.AuthorizationRepository

/** Reports to the server the error that ended the video. */
class ErrorUseCase(private val repository: AuthorizationRepository) {
    fun reportError(accessToken: String, code: String, message: String): Completable =
        repository.reportError(accessToken, code, message)
}
