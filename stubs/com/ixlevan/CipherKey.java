package com.ixlevan;

import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Stand-in for Bouncy Castle's key parameter, as the copied GcmCipher (com/ixlevan) takes it from
 * AeadParameters; it is the served library's key parameter.
 */
public final class CipherKey extends KeyParameter {
    public CipherKey(byte[] key) {
        super(key);
    }
}
