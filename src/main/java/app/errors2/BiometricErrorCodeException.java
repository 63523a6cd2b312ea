/*
 * Adds an optional biometricErrorCode to ErrorCodeException; only the first constructor sets it,
 * and the other two leave it null.
 */
package app.errors2;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

public class BiometricErrorCodeException extends ErrorCodeException {

    private final Integer biometricErrorCode;

    public BiometricErrorCodeException(String message, ErrorCode errorCode, Integer biometricErrorCode) {
        super(message, errorCode);
        this.biometricErrorCode = biometricErrorCode;
    }

    public BiometricErrorCodeException(String message, Throwable cause, ErrorCode errorCode) {
        super(message, cause, errorCode);
        this.biometricErrorCode = null;
    }

    public BiometricErrorCodeException(String message, ErrorCode errorCode) {
        super(message, errorCode);
        this.biometricErrorCode = null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName()).append('[');
        // The superclass's details go first inside the brackets, then the biometric code, which
        // prints as "null" when unset.
        super.appendDetails(sb);
        sb.append(", biometricErrorCode=").append(biometricErrorCode);
        sb.append(']');
        return sb.toString();
    }
}
