package resources;

/** Drawables of the video call screen. */
public final class DrawableIds {
    public static final int rotateCameraIcon = R.drawable.ic_rotate_camera;
}
