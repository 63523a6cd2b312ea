package com.ixlevan;

import java.io.IOException;

/**
 * Stand-in for Bouncy Castle's public key factory as the copied EncodedPublicKey (com/ixlevan) calls
 * it: a key info becomes key parameters, decoded by the served library (see ParsedPublicKey).
 */
public abstract class PublicKeyParser {
    public static CipherParametersBase parse(PublicKeyInfo info) throws IOException {
        return new ParsedPublicKey(info);
    }
}
