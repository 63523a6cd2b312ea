/*
 * Both constructors pass the message and code through. The two-argument one leaves the cause
 * unset, so initCause can still supply one.
 */
package com.ixlevan.encap.android.client.api.exception;

import app.errors2.ErrorCode;

public class StateException
    extends ErrorCodeException
{

    public StateException(String message, ErrorCode errorCode) {
        super(message, errorCode);
    }

    public StateException(String message, Throwable cause, ErrorCode errorCode) {
        super(message, cause, errorCode);
    }

}
