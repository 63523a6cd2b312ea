/*
 * Thin ErrorCodeException subclass that passes message, cause and error code straight to the
 * superclass.
 */
package app.errors2;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

public class CodedException extends ErrorCodeException {

    public CodedException(String message, Throwable cause, ErrorCode errorCode) {
        super(message, cause, errorCode);
    }

}
