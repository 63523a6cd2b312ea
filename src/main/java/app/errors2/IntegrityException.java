/*
 * Both constructors fix the error code to clientErrorIntegrity, so callers supply only a message
 * and optionally a cause.
 */
package app.errors2;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

public class IntegrityException extends ErrorCodeException {

    public IntegrityException(String message) {
        super(message, ErrorCode.clientErrorIntegrity);
    }

    public IntegrityException(String message, Throwable cause) {
        super(message, cause, ErrorCode.clientErrorIntegrity);
    }

}
