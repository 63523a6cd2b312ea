/*
 * Passes an explicit null cause, so initCause cannot attach a cause afterwards.
 */
package com.ixlevan.encap.android.client.api.exception;

import app.errors2.ErrorCode;

public class LockedException extends ErrorCodeException {

    public LockedException(String message, ErrorCode errorCode) {
        super(message, null, errorCode);
    }

}
