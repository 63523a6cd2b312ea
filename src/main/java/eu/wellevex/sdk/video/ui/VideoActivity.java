/*
 * Supplies the WebRTC video surfaces and the video ID service that the base video activity
 * expects. Two SurfaceViewRenderer views are built in onCreate and returned by getFullVideo and
 * getPipVideo, and getVideoIDService wires inherited fields into a new service.
 */
package eu.wellevex.sdk.video.ui;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.ViewGroup;

import eu.wellevex.sdk.video.service.VideoIDService;
import eu.wellevex.sdklite.video.contract.api.rest.VideoService;
import eu.wellevex.sdklite.video.ui.VideoBaseActivity;

import org.webrtc.SurfaceViewRenderer;

public abstract class VideoActivity extends VideoBaseActivity {

    private SurfaceViewRenderer fullVideo;
    private SurfaceViewRenderer pipVideo;

    @Override
    protected VideoIDService getVideoIDService() {
        // Builds a new service on each call, and a null videoService falls back to VIDEO_ID.
        return new VideoIDService(this, environment, docucmentType, videoService == null ? VideoService.VIDEO_ID : videoService, imageViewAux, restClient);
    }


    @Override
    public SurfaceView getFullVideo() {
        return fullVideo;
    }

    @Override
    public SurfaceView getPipVideo() {
        return pipVideo;
    }

    @Override
    protected void onCreate(Bundle instanceState) {
        fullVideo = new SurfaceViewRenderer(this);
        fullVideo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pipVideo = new SurfaceViewRenderer(this);
        pipVideo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The renderers are created before super.onCreate, so both getters already return them
        // rather than null while the base onCreate runs.
        super.onCreate(instanceState);
    }

}
