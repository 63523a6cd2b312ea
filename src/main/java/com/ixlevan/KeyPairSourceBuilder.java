package com.ixlevan;

/**
 * Builds the key pair source of a signer.
 */
public final class KeyPairSourceBuilder {
    public final KeystoreSigner signer;

    public KeyPairSourceBuilder(KeystoreSigner signer) {
        this.signer = signer;
    }

    public KeyPairSource build() {
        return new KeyPairSource(signer);
    }
}
