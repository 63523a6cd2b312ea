/*
 * Plays audio clips from URIs through one MediaPlayer on the voice-call stream. The constructor
 * saves the audio mode and speakerphone state and routes output to a headset, Bluetooth SCO or the
 * speaker; release restores them. play wraps each request in a Completable that always completes
 * without error, and audioReady lets only one clip load at a time. Replaying the same URI seeks
 * back to the start without reloading, and setAudio mutes or unmutes by volume.
 */
package eu.wellevex.sdklite.video.media;

import io.reactivex.Completable;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioPlayer {
    private static final String TAG = AudioPlayer.class.getCanonicalName();
    private final AudioManager audioManager;
    private final MediaPlayer audioPlayer;
    private boolean audioEnabled = true;
    private boolean savedIsSpeakerPhoneOn;
    private int savedAudioMode;
    /**
     * True means a new clip may start; play clears it and the prepared, error, replay and failure
     * paths set it again.
     */
    private AtomicBoolean audioReady = new AtomicBoolean(true);
    /**
     * URI currently loaded; cleared on failure so the next play reloads it.
     */
    private String lastAudio = "";
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = focusChange -> Log.d(TAG, "Audio focus change: " + focusChange);


    public AudioPlayer(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Restored in release.
        savedAudioMode = audioManager.getMode();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // With a headset, Bluetooth routes through SCO and wired routes turn the speaker off;
        // without one the speaker is forced on. savedIsSpeakerPhoneOn is only read in the
        // no-headset case, so after a headset start release turns the speaker off.
        if (isHeadsetOn(context)) {
            if (audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
            } else {
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(false);
            }
        } else {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
            if (!savedIsSpeakerPhoneOn) {
                audioManager.setSpeakerphoneOn(true);
            }
        }

        audioPlayer = new MediaPlayer();
        audioPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

        // Reopens the gate once preparation finishes and starts playback.
        audioPlayer.setOnPreparedListener(mediaPlayer -> {
            audioReady.set(true);
            mediaPlayer.start();
        });

        // Default error handler; play replaces it whenever it loads a new URI.
        audioPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "Audio player could not play file: " + what + ", " + extra);
            audioReady.set(true);
            return false;
        });

    }

    /**
     * Any wired or Bluetooth output device counts as a headset; a missing audio service returns
     * false.
     */
    private boolean isHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo device : devices) {
            if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                    device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                    device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                    device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return true;
            }
        }
        return false;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    /**
     * The Completable completes, never errors, on every path: null URI, muted, busy, focus denied
     * or failure. For a new URI it completes when buffering reports 100 or on error, not when
     * playback ends; onAudioComplete runs at playback end.
     */
    public Completable play(String uri, Runnable onAudioComplete) {
        return Completable.create(emitter -> {
            //No audio to play, complete right away
            if (uri == null) {
                emitter.onComplete();
                return;
            }

            // compareAndSet lets only one caller through while a clip is loading; others complete
            // at once without playing.
            if (audioEnabled && audioReady.compareAndSet(true, false)) {
                int result = audioManager.requestAudioFocus(audioFocusChangeListener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request transient focus, others may duck.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);

                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // Set on each call so focus is released and this call's callback runs when
                    // playback finishes.
                    audioPlayer.setOnCompletionListener(mediaPlayer -> {
                        audioManager.abandonAudioFocus(audioFocusChangeListener);
                        if (onAudioComplete != null) {
                            onAudioComplete.run();
                        }
                    });

                    try {
                        // Same URI as before: restart from position 0 with the prepared source,
                        // skipping reset and prepare.
                        if (!lastAudio.equals(uri)) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(uri);
                            audioPlayer.setOnBufferingUpdateListener((mediaPlayer, i) -> {
                                if (i == 100) {
                                    //Complete once the media is fully buffered
                                    emitter.onComplete();
                                }
                            });
                            audioPlayer.setOnErrorListener((mediaPlayer, i, i1) -> {
                                Log.e(TAG, "Audio player could not play file: " + i + ", " + i1);
                                lastAudio = "";
                                audioReady.set(true);
                                emitter.onComplete();
                                return false;
                            });
                            audioPlayer.prepareAsync();
                            // Stored after prepareAsync is issued so the replay branch is used on
                            // the next identical request.
                            lastAudio = uri;
                        } else {
                            audioPlayer.seekTo(0);
                            audioReady.set(true);
                            audioPlayer.start();
                            emitter.onComplete();
                        }
                    } catch (IOException | RuntimeException e) {
                        // Any setup failure frees the gate, gives up focus and completes, so
                        // callers are never left waiting.
                        Log.e(TAG, "Audio player could not play file", e);
                        lastAudio = "";
                        audioManager.abandonAudioFocus(audioFocusChangeListener);
                        audioReady.set(true);
                        emitter.onComplete();
                    }

                } else {
                    // Focus denied: nothing plays, and the gate is reopened.
                    audioReady.set(true);
                    emitter.onComplete();
                }
            } else {
                emitter.onComplete();
            }
        });
    }

    /**
     * The speaker is left on only if it was on before construction.
     */
    public void release() {
        audioPlayer.release();
        if (!savedIsSpeakerPhoneOn) {
            audioManager.setSpeakerphoneOn(false);
        }
        audioManager.setMode(savedAudioMode);
    }

    /**
     * On an exception the method returns false and audioEnabled keeps its old value; while
     * disabled, play completes without playing.
     */
    public boolean setAudio(boolean value) {
        float volume = value ? 100.0F : 0.0F;
        try {
            audioPlayer.setVolume(volume, volume);
            audioEnabled = value;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
