package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's AEAD parameters, with the fields the copied GcmCipher (com/ixlevan)
 * reads: the key, the tag size in bits, the nonce and the associated data.
 */
public final class AeadParameters {
    public final CipherKey keyParameter;
    public final int macSize;
    public final byte[] nonce;
    public final byte[] associatedData;

    public AeadParameters(CipherKey keyParameter, int macSize, byte[] nonce, byte[] associatedData) {
        this.keyParameter = keyParameter;
        this.macSize = macSize;
        this.nonce = nonce;
        this.associatedData = associatedData;
    }
}
