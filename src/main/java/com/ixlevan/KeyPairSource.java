package com.ixlevan;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * Makes the signer's EC key pair in the keystore, under the signer's first alias (read when the
 * pair is made, not before).
 */
public final class KeyPairSource {
    public final KeystoreSigner signer;

    public KeyPairSource(KeystoreSigner signer) {
        this.signer = signer;
    }

    public KeyPair generateKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KeyLoader.keystoreType());
        generator.initialize(new KeyGenParameterSpec.Builder(signer.aliases[0], KeyProperties.PURPOSE_SIGN)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build());
        return generator.generateKeyPair();
    }
}
