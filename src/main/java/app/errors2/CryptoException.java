/*
 * ErrorCodeException variants for cryptographic failures; the message-and-cause constructor fixes
 * the code to clientErrorCrypto, while the other two take it from the caller.
 */
package app.errors2;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

public class CryptoException extends ErrorCodeException {

    public CryptoException(String message, Throwable cause) {
        super(message, cause, ErrorCode.clientErrorCrypto);
    }

    public CryptoException(String message, ErrorCode errorCode) {
        super(message, errorCode);
    }

    public CryptoException(String message, Throwable cause, ErrorCode clientErrorIntegrity) {
        super(message, cause, clientErrorIntegrity);
    }
}
