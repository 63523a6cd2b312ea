/*
 * Its only constructor leaves the cause unset, so initCause may add one later.
 */
package com.ixlevan.encap.android.client.api.exception;

import app.errors2.ErrorCode;

public class TimeException extends ErrorCodeException {

    public TimeException(String message, ErrorCode errorCode) {
        super(message, errorCode);
    }

}
