/*
 * Generates a signing key pair and signs data with a key taken from a key store. generateKeyPair
 * asks the KeyPairSource built for this signer for a pair. It then checks through KeyInfo whether
 * the private key lives inside secure hardware. If it does not, the method deletes every listed
 * alias that holds a key and fails. sign uses the first listed alias that has a key and signs with
 * the configured algorithm, so a key must already exist under one of the aliases.
 */
package com.ixlevan;

import android.security.keystore.KeyInfo;

import strings.StringDecoder;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public final class KeystoreSigner {
    public final String[] aliases;
    /**
     * Field initializers run before the constructor body, so the builder gets this signer while
     * aliases is still unassigned.
     */
    public final KeyPairSource keyGenerator = new KeyPairSourceBuilder(this).build();
    public final String keyAlias = ConfigKeys.defaultKeyAlias;

    public KeystoreSigner(String... aliases) {
        this.aliases = aliases;
    }

    public final KeyPair generateKeyPair() throws IOException, GeneralSecurityException {
        KeyPair keyPair = this.keyGenerator.generateKeyPair();
        Key privateKey = keyPair.getPrivate();
        KeyFactory instance = KeyFactory.getInstance(privateKey.getAlgorithm(), StringDecoder.decode(15406));
        if (((KeyInfo) instance.getKeySpec(privateKey, KeyInfo.class)).isInsideSecureHardware()) {
            return keyPair;
        }
        // keys outside secure hardware are removed before failing
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(15406));
        // load(null) initializes a provider-backed store that needs no input stream or password.
        keyStore.load(null);
        for (String alias : this.aliases) {
            PrivateKey storedKey = (PrivateKey) keyStore.getKey(alias, null);
            if (storedKey != null) {
                keyStore.deleteEntry(alias);
            }
        }
        throw new GeneralSecurityException(StringDecoder.decode(15407));
    }

    public final byte[] sign(byte[] data) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(15408));
        keyStore.load(null);
        String[] aliasList = this.aliases;
        int length = aliasList.length;
        Key signingKey = null;
        int i = 0;
        while (true) {
            // Aliases are tried in array order and the first one with a stored key wins, so
            // earlier aliases take precedence.
            if (i >= length) {
                break;
            }
            Key storedKey = keyStore.getKey(aliasList[i], null);
            if (storedKey != null) {
                signingKey = storedKey;
                break;
            }
            i++;
        }
        // This is reached when no alias holds a key, including when the alias array is empty.
        if (signingKey == null) {
            throw new InvalidKeyException(StringDecoder.decode(15409));
        }
        Signature instance = Signature.getInstance(ConfigKeys.signatureAlgorithm);
        instance.initSign((PrivateKey) signingKey);
        instance.update(data);
        return instance.sign();
    }
}
