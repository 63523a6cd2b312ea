package com.ixlevan;

/**
 * One encapsulated request: the ciphertext, the session secret wrapped to the server's key, the
 * digest naming that key and the MAC over the ciphertext. The IV travels inside the wrapped secret,
 * so iv is not set.
 */
public final class EncapsulationResult {
    public final byte[] ciphertext;
    public final byte[] encryptedKey;
    public final byte[] keyId;
    public final byte[] mac;
    public final byte[] iv = null;

    public EncapsulationResult(byte[] ciphertext, byte[] encryptedKey, byte[] keyId, byte[] mac) {
        this.ciphertext = ciphertext;
        this.encryptedKey = encryptedKey;
        this.keyId = keyId;
        this.mac = mac;
    }
}
