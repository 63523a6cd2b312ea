package app.authorization

import io.reactivex.rxjava3.core.Completable
import repository.AuthorizationRepository

/** Completes the identification: the server authorises the finished video. */
class AuthorizationUseCase(private val repository: AuthorizationRepository) {
    fun authorize(accessToken: String): Completable = repository.authorize(accessToken)
}
