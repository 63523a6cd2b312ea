package eu.wellevex.sdklite.video.exception;

/** The device's cameras don't meet what the session needs. */
public class CameraRequerimentsException extends RuntimeException {
    public CameraRequerimentsException(String message) {
        super(message);
    }
}
