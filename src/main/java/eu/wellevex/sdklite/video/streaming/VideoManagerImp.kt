package eu.wellevex.sdklite.video.streaming

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import android.widget.ImageView

import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceCandidate
import eu.wellevex.sdklite.video.control.Frame
import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import eu.wellevex.sdklite.video.lite.IVideoManager

import java.util.concurrent.BlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implementation of [IVideoManager].
 *
 * Video management:
 *  - Start camera preview
 *  - Capture image with [frequency] and [timeUnit]. The [frameMapper] converts
 *    the [PreviewImage] to [Frame].
 *
 *  The captured images are inserted in the queue and this queue is processed out of
 *  this class.
 * */
class VideoManagerImp(private val camera: ICamera,
                      private val frequency: Long,
                      private val timeUnit: TimeUnit,
                      private val frameMapper: Mapper<PreviewImage, Frame>,
                      private val framesQueue: BlockingQueue<Frame>,
                      private val imageView: ImageView?) : IVideoManager {

    private val tag = javaClass.name

    /** Hold the subscription during the capture of the images. */
    private val disposable = CompositeDisposable()

    /**
     * Adds [d] to [disposable].
     * */
    private fun addDisposable(d: Disposable) {
        disposable.add(d)
    }

    /**
     * Set to false while a camera switch is in progress, and back to true when it completes.
     */
    private val resumed: AtomicBoolean = AtomicBoolean(true)

    private val threadSubcribeOn = Schedulers.io()

    /**
     * The preview starts at construction, before any capture is requested.
     */
    init {
        camera.startPreview()
    }

    override fun startCall() {}

    override fun disableStatsEvent() {
        TODO("Not yet implemented")
    }

    override fun enableStatsEvents(periodMs: Long) {
        TODO("Not yet implemented")
    }

    override fun onRemoteDescription(description: String) {}

    override fun onRemoteIceCandidate(candidate: IceCandidate) {}

    override fun setCaptureRunning(status: Boolean) {
        if (status) {
            // The capture period comes from frequency and timeUnit (e.g. 200 MILLISECONDS). Each
            // tick also checks resumed.
            val subscription = Observable.interval(frequency, timeUnit)
                .filter { resumed.get() }
                .subscribeOn(threadSubcribeOn)
                .flatMap { camera.takePreview().toObservable().onErrorResumeNext(Observable.empty()) }
                .map(frameMapper::map)
                .subscribe({
                    // If the queue has a capacity limit and is full, the frame is dropped
                    // instead of waiting.
                    framesQueue.offer(it)
                }) {
                    // capture errors are ignored
                }
            addDisposable(subscription)
        } else if (!disposable.isDisposed) {
            disposable.clear()
        }
    }

    override fun switchCamera(runnable: Runnable) {
        // The calling thread blocks for one capture period (frequency 500 ms blocks for 500 ms)
        // before the switch starts.
        resumed.set(false)
        Thread.sleep(timeUnit.toMillis(frequency))
        addDisposable(
            camera.switchCamera(CameraSide.FRONT)
                .subscribeOn(threadSubcribeOn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only reached on success. After a failed switch, resumed is set back to true
                    // and the runnable does not run.
                    resumed.set(true)
                    runnable.run()
                }) {
                    // switch errors are ignored
                    resumed.set(true)
                }
        )
    }
}
