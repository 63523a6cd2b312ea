package com.ixlevan;

/**
 * A key-backed method's proof: the IV its cipher chose (null when it chose none), the encrypted
 * nonce, the key's id, the app id it is for, and the nonce itself.
 */
public final class AuthResult {
    public final byte[] iv;
    public final byte[] proof;
    public final String keyId;
    public final String appId;
    public final byte[] nonce;

    public AuthResult(byte[] iv, byte[] proof, String keyId, String appId, byte[] nonce) {
        this.iv = iv;
        this.proof = proof;
        this.keyId = keyId;
        this.appId = appId;
        this.nonce = nonce;
    }
}
