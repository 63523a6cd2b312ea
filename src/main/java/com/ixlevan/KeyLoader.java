package com.ixlevan;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The keystore's AES key under an alias, made on first use (for encryption and decryption, GCM
 * without padding). A key that must be unlocked by the user is bound to the biometrics enrolled
 * when it is made.
 */
public final class KeyLoader {
    private KeyLoader() {
    }

    public static String keystoreType() {
        return strings.StringDecoder.decode(10388);
    }

    public static SecretKey loadKey(String alias) throws IOException, GeneralSecurityException {
        return loadKey(alias, false);
    }

    public static SecretKey loadKey(String alias, boolean userAuthenticationRequired) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance(keystoreType());
        keyStore.load(null);
        if (keyStore.containsAlias(alias)) {
            return (SecretKey) keyStore.getKey(alias, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keystoreType());
        generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setUserAuthenticationRequired(userAuthenticationRequired)
                .setInvalidatedByBiometricEnrollment(userAuthenticationRequired)
                .build());
        return generator.generateKey();
    }
}
