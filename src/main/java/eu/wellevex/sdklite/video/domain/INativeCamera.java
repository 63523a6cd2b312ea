package eu.wellevex.sdklite.video.domain;

import android.hardware.Camera;

import eu.wellevex.sdklite.video.domain.model.CameraSide;
import eu.wellevex.sdklite.video.domain.model.Size;

/** Opens and configures the device's cameras, one at a time. */
public interface INativeCamera {
    Camera getCamera(CameraSide cameraSide);

    Camera getCamera();

    Size getPreviewSize();

    int getRotationDegrees();
}
