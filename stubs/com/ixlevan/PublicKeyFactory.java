package com.ixlevan;

import java.io.IOException;

/**
 * Stand-in for Bouncy Castle's post-quantum public key factory as the copied EncapPublicKey
 * (com/ixlevan) calls it: a key info of the Encap algorithm becomes the raw bytes of its bit string.
 * The algorithm's identifier is in none of the copies: see KeyIdentifier.named ("oid.encapKeyOid").
 */
public abstract class PublicKeyFactory {
    static KeyIdentifier encapOid() {
        return KeyIdentifier.named("encapKeyOid");
    }

    public static CipherParametersBase createKey(PublicKeyInfo info) throws IOException {
        if (!info.algorithm.identifier.equals(encapOid())) {
            throw new IOException("not an Encap key: " + info.algorithm.identifier);
        }
        return new CopiedByteArray(info.served.getPublicKeyData().getBytes());
    }
}
