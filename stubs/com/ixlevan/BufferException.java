package com.ixlevan;

import org.bouncycastle.crypto.DataLengthException;

/** Stand-in for Bouncy Castle's data-length exception, as the copied GcmCipher (com/ixlevan) throws it. */
public final class BufferException extends DataLengthException {
    public BufferException(String message) {
        super(message);
    }
}
