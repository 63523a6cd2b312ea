package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's post-quantum public key factory as the copied EncapPublicKey
 * (com/ixlevan) calls it: the key of its algorithm is the raw bytes of the key info's bit string.
 */
public abstract class PublicKeyFactory {
    public static CipherParametersBase createKey(PublicKeyInfo info) {
        return new CopiedByteArray(info.served.getPublicKeyData().getBytes());
    }
}
