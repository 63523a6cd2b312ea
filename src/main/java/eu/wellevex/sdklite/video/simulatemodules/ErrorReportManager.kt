/*
 * Sends an error report to the backend endpoint chosen by the configured video service, wrapping
 * the detail with the user environment fixed at construction. The request runs on the RxJava IO
 * scheduler and its outcome is only logged, so callers get nothing back but the returned
 * Disposable.
 */
package eu.wellevex.sdklite.video.simulatemodules

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import android.util.Log

import eu.wellevex.sdklite.video.contract.api.rest.EidApi
import eu.wellevex.sdklite.video.contract.api.rest.VideoService
import eu.wellevex.sdklite.video.contract.dto.rest.response.ErrorReported
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.ErrorReportDetail
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.UserEnvironment

class ErrorReportManager(
        private val api: EidApi,
        private val userEnvironment: UserEnvironment,
        private val videoService: VideoService
) {

    private val tag = ErrorReportManager::class.java.name

    /**
     * Each call starts a new request. Disposing the returned Disposable ends the subscription, and
     * failures never reach the caller.
     */
    fun report(errorReportDetail: ErrorReportDetail): Disposable {
        val reportApi=
            when (videoService) {
                VideoService.VIDEO_ID -> {
                    api.reportVideoIdError(ErrorReported(errorReportDetail, userEnvironment))
                }
                VideoService.VIDEO_SCAN -> {
                    api.reportVideoScanError(ErrorReported(errorReportDetail, userEnvironment))
                }
                VideoService.SMILE_ID -> {
                    api.reportSmileIdError(ErrorReported(errorReportDetail, userEnvironment))
                }
            }
        // subscribeOn moves the network call off the calling thread. Both callbacks log at debug
        // level with the detail's string form.
        return reportApi
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Log.d(tag, "Error reported succeed $errorReportDetail")
                }, {
                    Log.d(tag, "Error reported failed $errorReportDetail")
                })
    }
}
