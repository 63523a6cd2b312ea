/*
 * Turns X.509-encoded key bytes into an RSA public key and encrypts data to it with RSA-OAEP using
 * SHA-256.
 */
package com.ixlevan;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts to the server's public key (an X.509-encoded RSA key) with OAEP.
 */
public final class PublicKeyCipher {
    /**
     * OAEP limits each call to one block: with a 2048-bit key and SHA-256, at most 256 - 2*32 - 2
     * = 190 bytes of data.
     */
    public static final String TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    private PublicKeyCipher() {
    }

    public static PublicKey parsePublicKey(byte[] encoded) throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    public static byte[] encrypt(PublicKey key, byte[] data) throws GeneralSecurityException {
        // A new Cipher on each call, as Cipher instances are not thread-safe. Padding is random,
        // so equal inputs give different outputs.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
