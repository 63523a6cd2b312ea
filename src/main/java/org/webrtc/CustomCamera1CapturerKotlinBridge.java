package org.webrtc;

import android.content.Context;

import eu.wellevex.sdk.video.model.NativeCamera;
import eu.wellevex.sdklite.video.domain.IPreviewImageListener;
import eu.wellevex.sdklite.video.domain.model.PreviewImage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * WebRTC's camera capturer (CameraCapturer, which is package-private: hence Java in this package)
 * on the Kotlin CustomCamera1Session: it gives the video SDK the session's camera and hands the
 * preview frames to the listener that asks for them.
 */
public class CustomCamera1CapturerKotlinBridge extends CameraCapturer implements IPreviewImageListener {

    private final boolean captureToTexture;
    private volatile CustomCamera1Session session;
    private volatile Function1<? super PreviewImage, Unit> previewPipe;

    public CustomCamera1CapturerKotlinBridge(String cameraName, CameraVideoCapturer.CameraEventsHandler eventsHandler,
                                             CameraEnumerator enumerator, boolean captureToTexture) {
        super(cameraName, eventsHandler, enumerator);
        this.captureToTexture = captureToTexture;
    }

    @Override
    protected void createCameraSession(CameraSession.CreateSessionCallback createSessionCallback, CameraSession.Events events,
                                       Context applicationContext, SurfaceTextureHelper surfaceTextureHelper,
                                       String cameraName, int width, int height, int framerate) {
        CustomCamera1Session.Companion.create(new CameraSession.CreateSessionCallback() {
            @Override
            public void onDone(CameraSession created) {
                session = (CustomCamera1Session) created;
                session.setPreviewPipe(previewPipe);
                createSessionCallback.onDone(created);
            }

            @Override
            public void onFailure(CameraSession.FailureType failureType, String error) {
                createSessionCallback.onFailure(failureType, error);
            }
        }, events, captureToTexture, applicationContext, surfaceTextureHelper, Camera1Enumerator.getCameraIndex(cameraName), framerate);
    }

    /** The camera of the running session, or null before the first one opens. */
    public NativeCamera getCamera() {
        CustomCamera1Session current = session;
        return current == null ? null : current.getCamera();
    }

    @Override
    public void onPreview(Function1<? super PreviewImage, Unit> listener) {
        previewPipe = listener;
        CustomCamera1Session current = session;
        if (current != null) {
            current.setPreviewPipe(listener);
        }
    }
}
