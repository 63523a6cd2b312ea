package com.ixlevan;

import org.bouncycastle.crypto.OutputLengthException;

/** Stand-in for Bouncy Castle's output-length exception, as the copied GcmCipher (com/ixlevan) throws it. */
public final class OutputSizeException extends OutputLengthException {
    public OutputSizeException(String message) {
        super(message);
    }
}
