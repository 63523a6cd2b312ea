package resources;

/** Strings of the video call screen: its rotate button and the images its notifications show. */
public final class StringIds {
    public static final int rotateCamera = R.string.rotate_camera;
    public static final int otpImage = R.string.otp_image;
    public static final int faceHelpImage = R.string.face_help_image;
    public static final int hologramHelpImage = R.string.hologram_help_image;
    public static final int documentHelpImage = R.string.document_help_image;
}
