/*
 * Adds an int code beside the ErrorCode; the two constructors taking one store it, while the
 * cause-only constructor leaves it at Java's default of 0.
 */
package app.errors2;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

public class IntCodeException extends ErrorCodeException {

    private int code;

    public IntCodeException(String message, ErrorCode errorCode, int code) {
        super(message, errorCode);
        this.code = code;
    }

    public IntCodeException(String message, Throwable cause, ErrorCode errorCode, int code) {
        super(message, cause, errorCode);
        this.code = code;
    }

    public IntCodeException(String message, Throwable cause, ErrorCode errorCode) {
        super(message, cause, errorCode);
    }
}
