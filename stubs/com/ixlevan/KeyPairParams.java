package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle post-quantum public key parameters that the copied EncodedKeyBlob
 * (com/ixlevan) derives from its private key: the parameter set, the public bytes and the extra bytes.
 */
public final class KeyPairParams extends BaseKey {
    public final byte[] publicBytes;
    public final byte[] extraBytes;

    public KeyPairParams(KeyParams keyParams, byte[] publicBytes, byte[] extraBytes) {
        super(false, keyParams);
        this.publicBytes = publicBytes;
        this.extraBytes = extraBytes;
    }

    public byte[] getExtraBytes() {
        return extraBytes;
    }
}
