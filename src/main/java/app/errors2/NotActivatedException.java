package app.errors2;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

public class NotActivatedException extends ErrorCodeException {

    /**
     * Thrown when the SDK is not activated.
     * @param message message about the exception
     */
    public NotActivatedException(String message) {
        // Every instance carries clientErrorNotActivated; callers cannot pick another code.
        super(message, ErrorCode.clientErrorNotActivated);
    }

}
