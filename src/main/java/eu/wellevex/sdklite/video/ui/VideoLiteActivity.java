/*
 * Supplies the base video activity with two full-size SurfaceViews, one for the main video and one
 * for picture-in-picture, and with a VideoIDLiteService built from inherited fields. onCreate
 * creates both views before the superclass runs, and the getters hand back those same instances.
 */
package eu.wellevex.sdklite.video.ui;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.ViewGroup;

import eu.wellevex.sdklite.video.contract.api.rest.VideoService;
import eu.wellevex.sdklite.video.service.VideoIDLiteService;

public abstract class VideoLiteActivity extends VideoBaseActivity {

    private SurfaceView fullVideo;
    private SurfaceView pipVideo;

    @Override
    protected VideoIDLiteService getVideoIDService() {
        // Builds a new service on every call and falls back to VideoService.VIDEO_ID when no video
        // service is set (null).
        return new VideoIDLiteService(this, environment, docucmentType, videoService == null ? VideoService.VIDEO_ID : videoService, imageViewAux, restClient);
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
    protected void onCreate(Bundle savedInstanceState) {
        fullVideo = new SurfaceView(this);
        fullVideo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pipVideo = new SurfaceView(this);
        pipVideo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Both views are assigned before super.onCreate, so a getter call made during the base
        // class's setup already returns a view instead of null.
        super.onCreate(savedInstanceState);
    }
}
