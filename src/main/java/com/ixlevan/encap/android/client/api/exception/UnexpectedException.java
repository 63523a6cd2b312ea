/*
 * Constructors without an ErrorCode fill in ErrorCode.clientErrorUnexpected. The two-argument
 * constructors leave the cause unset, while the three-argument one attaches the given cause.
 */
package com.ixlevan.encap.android.client.api.exception;

import app.errors2.ErrorCode;

public class UnexpectedException
    extends ErrorCodeException
{

    public UnexpectedException(String message) {
        super(message, ErrorCode.clientErrorUnexpected);
    }

    public UnexpectedException(String message, ErrorCode errorCode) {
        super(message, errorCode);
    }

    public UnexpectedException(String message, Throwable cause) {
        super(message, cause, ErrorCode.clientErrorUnexpected);
    }

}
