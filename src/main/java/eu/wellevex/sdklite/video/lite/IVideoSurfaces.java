package eu.wellevex.sdklite.video.lite;

import android.view.SurfaceView;

/** The views the session's video is shown in: full screen and picture in picture. */
public interface IVideoSurfaces {
    SurfaceView getFullVideo();

    SurfaceView getPipVideo();
}
