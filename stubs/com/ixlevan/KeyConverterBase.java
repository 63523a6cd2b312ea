package com.ixlevan;

import java.io.IOException;

/**
 * Stand-in for Bouncy Castle's converter of a subject public key info into key parameters, the base of the
 * copied DefaultKeyConverter, ConverterFactory, OperatorFactory and PublicKeyConverter (com/ixlevan).
 */
public abstract class KeyConverterBase {
    /** The copies pass 0. */
    public KeyConverterBase(int unused) {
    }

    public abstract CipherParametersBase convertPublicKey(PublicKeyInfo keyInfo) throws IOException;
}
