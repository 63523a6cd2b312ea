/*
 * Records microphone audio into a cache file and streams it out as byte chunks. The constructor
 * fixes one timestamped file path per instance and makes sure its folder exists. listen builds and
 * starts a MediaRecorder that writes to that file, then polls the file on a fixed interval and
 * emits the bytes appended since the last poll. stop ends recording, while the emitted stream
 * stops its reads when a poll finds no new data or the subscriber disposes, each of which deletes
 * the folder. listen must run before stop, since stop uses the lateinit recorder that listen
 * creates.
 */
package eu.wellevex.sdklite.video.simulatemodules.audio

import android.content.Context
import android.media.MediaRecorder
import eu.wellevex.sdklite.video.domain.audio.IAudioSource
import io.reactivex.Observable
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit

/**
 * API to interact with a device's microphone.
 */
class AudioSourceImp(
        context: Context,
        private val audioSource: Int,
        private val audioBitRate: Int,
        private val audioChannels: Int,
        private val audioSampleRate: Int,
        private val audioCodec: Int,
        private val fileFormat: Int,
        private val timeVideoSegment: Long,
        private val timeUnit: TimeUnit
) : IAudioSource {

    private lateinit var mediaRecorder: MediaRecorder

    private val audioFolderPath = "${context.externalCacheDir?.absolutePath}${File.separator}audio"
    /**
     * The millisecond timestamp is taken once at construction, so every listen call on the same
     * instance writes to the same file name.
     */
    private val audioPath = "$audioFolderPath${File.separator}audio_cache${System.currentTimeMillis()}"

    private val audioFolder = File(audioFolderPath)
    private val audioFile = File(audioPath)

    init {
        if (!audioFolder.exists()) {
            audioFolder.mkdirs()
        }
    }

    /**
     * Initialize the media recorder
     */
    private fun createMediaRecorder() {
        // A new recorder is built on each listen call; the output format is set before the encoder
        // settings, the order MediaRecorder requires.
        mediaRecorder = MediaRecorder()
        mediaRecorder.setAudioSource(audioSource)
        mediaRecorder.setOutputFormat(fileFormat)
        mediaRecorder.setAudioEncodingBitRate(audioBitRate)
        mediaRecorder.setAudioChannels(audioChannels)
        mediaRecorder.setAudioEncoder(audioCodec)
        mediaRecorder.setAudioSamplingRate(audioSampleRate)
        mediaRecorder.setOutputFile(audioPath)
    }

    /**
     * Delete the audio folder
     */
    private fun deleteCacheFile() {
        // Removes the whole audio folder, not only this instance's file; listen recreates it on
        // its next call.
        if (audioFolder.exists()) {
            audioFolder.deleteRecursively()
        }
    }

    /**
     * Starts listening for input from the microphone.
     * @return Byte array representing sound taken from microphone.
     */
    override fun listen(): Observable<ByteArray> {
        // Needed again here because an earlier listen may already have deleted the folder.
        if (!audioFolder.exists()) {
            audioFolder.mkdirs()
        }
        createMediaRecorder()

        mediaRecorder.prepare()
        mediaRecorder.start()

        // Opened after start, once the recorder has created the file; the stream keeps its
        // position, so each readBytes returns only data written since the previous read.
        val inputAudioFile = FileInputStream(audioFile)
        // Set once a read returns no data; stops further emissions.
        var isStopped = false

        // With timeVideoSegment 2 and SECONDS, the first read happens 2 s after subscribing and
        // then one every 2 s.
        return Observable.interval(timeVideoSegment, timeVideoSegment, timeUnit)
                .filter { !isStopped }
                .flatMap {
                    val audioData = inputAudioFile.readBytes()
                    // The empty array is still emitted once before the filter blocks every later
                    // tick.
                    if (audioData.isEmpty()) {
                        isStopped = true
                        inputAudioFile.close()
                        deleteCacheFile()
                    }
                    Observable.just(audioData)
                }
                .doOnDispose {
                    inputAudioFile.close()
                    deleteCacheFile()
                }
    }

    /**
     * Stops microphone recording
     */
    override fun stop() {
        mediaRecorder.stop()
        mediaRecorder.reset()
        mediaRecorder.release()
    }
}
