/*
 * Storage exception whose constructors fall back to ErrorCode.clientErrorStorage when no code is
 * given. They also fall back to decoded default messages when no message is given.
 */
package com.ixlevan.encap.android.client.api.exception;

import strings.StringDecoder;

import app.errors2.ErrorCode;

public class PersistentStorageException
    extends ErrorCodeException
{

    /**
     * Pairs a decoded default message with the code the caller supplies.
     */
    public PersistentStorageException(ErrorCode errorCode) {
        super(StringDecoder.decode(6269), errorCode);
    }

    public PersistentStorageException(String message) {
        super(message, ErrorCode.clientErrorStorage);
    }

    public PersistentStorageException(String message, ErrorCode errorCode) {
        super(message, errorCode);
    }

    public PersistentStorageException(String message, Throwable cause) {
        super(message, cause, ErrorCode.clientErrorStorage);
    }

    public PersistentStorageException(Throwable cause) {
        super(StringDecoder.decode(6270), cause, ErrorCode.clientErrorStorage);
    }

}
