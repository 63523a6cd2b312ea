/*
 * Its constructor passes an explicit null cause, so initCause cannot set a cause later.
 */
package com.ixlevan.encap.android.client.api.exception;

import app.errors2.ErrorCode;

public class ActivationCodeVerificationException extends ErrorCodeException

{

    public ActivationCodeVerificationException(String message, ErrorCode errorCode) {
        super(message, null, errorCode);
    }

}
