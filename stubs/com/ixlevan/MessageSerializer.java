package com.ixlevan;

import java.io.IOException;

/**
 * Stand-in for Bouncy Castle's subject-public-key-info factory as the copied crypto code (com/ixlevan:
 * MessageBytes, EncapPublicKey) calls it: public key parameters become a key info, encoded by the served
 * library. Raw key bytes without an algorithm (CopiedByteArray) have no identifier to encode under.
 */
public abstract class MessageSerializer {
    public static PublicKeyInfo serialize(CipherParametersBase params) throws IOException {
        if (params instanceof ParsedPublicKey) {
            return ServedPublicKey.encode(((ParsedPublicKey) params).served);
        }
        throw new IOException("no algorithm identifier for " + params.getClass().getName());
    }
}
