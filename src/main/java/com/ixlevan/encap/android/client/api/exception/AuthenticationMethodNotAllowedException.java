/*
 * Error-coded exception with three constructors. The code-only constructor supplies a decoded
 * default message, and the other two pass the message, and the cause where given, straight through
 * to ErrorCodeException.
 */
package com.ixlevan.encap.android.client.api.exception;

import strings.StringDecoder;

import app.errors2.ErrorCode;

public class AuthenticationMethodNotAllowedException
    extends ErrorCodeException
{

    public AuthenticationMethodNotAllowedException(ErrorCode errorCode) {
        super(StringDecoder.decode(21767), errorCode);
    }

    public AuthenticationMethodNotAllowedException(String message, ErrorCode errorCode) {
        super(message, errorCode);
    }

    public AuthenticationMethodNotAllowedException(String message, Throwable cause, ErrorCode errorCode) {
        super(message, cause, errorCode);
    }

}
