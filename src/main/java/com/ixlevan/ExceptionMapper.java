package com.ixlevan;

import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import app.errors2.CryptoException;
import app.errors2.ErrorCode;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

import java.security.GeneralSecurityException;

/**
 * A keystore failure as the client's error: a key invalidated by a change of the device's
 * biometrics means the method's data is gone, a key that needs the user means no authentication
 * happened, anything else is a crypto failure.
 */
public final class ExceptionMapper {
    private ExceptionMapper() {
    }

    public static ErrorCodeException map(GeneralSecurityException ex) {
        if (ex instanceof KeyPermanentlyInvalidatedException) {
            return new CryptoException(ex.getMessage(), ex, ErrorCode.clientErrorAuthDataInvalidated);
        }
        if (ex instanceof UserNotAuthenticatedException) {
            return new CryptoException(ex.getMessage(), ex, ErrorCode.clientErrorKeyUserNotAuthenticated);
        }
        return new CryptoException(ex.getMessage(), ex, ErrorCode.clientErrorCrypto);
    }

    public static ErrorCodeException toErrorCode(GeneralSecurityException ex) {
        return map(ex);
    }
}
