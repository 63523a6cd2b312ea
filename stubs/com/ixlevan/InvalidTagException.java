package com.ixlevan;

import org.bouncycastle.crypto.InvalidCipherTextException;

/** Stand-in for Bouncy Castle's invalid-ciphertext exception, which the copied GcmCipher (com/ixlevan) throws for a wrong tag. */
public final class InvalidTagException extends InvalidCipherTextException {
    public InvalidTagException(String message) {
        super(message);
    }
}
