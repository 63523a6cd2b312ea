package app.status

import app.model.VideoStatus
import io.belrilix.videoid_sdk.data.error.VideoIdError
import io.reactivex.rxjava3.core.Single
import repository.AuthorizationRepository

/** The video's status as the server tracks it; a status it doesn't know fails. */
class CheckVideoStatusUseCase(private val repository: AuthorizationRepository) {
    fun checkVideoStatus(accessToken: String): Single<VideoStatus> =
        repository.fetchVideoStatus(accessToken).map { response ->
            VideoStatus.values().firstOrNull { it.value == response.status }
                ?: throw VideoIdError.Server("UNKNOWN_VIDEO_STATUS", "Unknown video status ${response.status}")
        }
}
