/*
 * Encrypts and decrypts bytes with a SecretKey held in a KeyStore under the alias aliasPrefix +
 * keyName + an integer index. encrypt gets the index from KeyIndexResolver.resolve and the key
 * from KeyLoader. decrypt reads the index stored under keyId in the PersistentStore, using -99
 * when none is stored, and fetches the key straight from the key store. deleteKey removes the
 * entries under both of those aliases. Both cipher methods build the transformation from the
 * algorithm, block mode and padding constants joined by a decoded separator, and wrap checked
 * failures in CryptoException.
 */
package com.ixlevan;

import strings.StringDecoder;
import app.errors2.CryptoException;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public final class KeystoreCipher {
    public static final String BLOCK_MODE = ConfigKeys.BLOCK_MODE;
    public static final String CIPHER_ALGORITHM = ConfigKeys.ALGORITHM;
    public static final String PADDING = ConfigKeys.PADDING;
    public final CharSequence aliasPrefix;
    /**
     * Key in the PersistentStore under which the alias index is kept.
     */
    public final String keyId;
    public final String keyName;
    public final PersistentStore storage;

    public KeystoreCipher(PersistentStore storage, CharSequence aliasPrefix, String keyName, String keyId) {
        this.storage = storage;
        this.aliasPrefix = aliasPrefix;
        this.keyName = keyName;
        this.keyId = keyId;
    }

    // Removes the key under the resolved index and under the stored index.
    // CryptoException leaves this method unchecked.
    public final void deleteKey() {
        try {
            String keyStoreType = StringDecoder.decode(10386);
            try {
                int resolved = KeyIndexResolver.resolve(this.storage, this.keyId);
                // Example: prefix "ks_", name "main" and index 3 give the alias "ks_main3".
                String alias = this.aliasPrefix + this.keyName + resolved;
                final KeyStore instance = KeyStore.getInstance(keyStoreType);
                // load(null) initialises the key store with no input stream; KeyStore rejects
                // queries before it is loaded.
                instance.load(null);
                // Missing aliases are skipped, so deleting a key that was never created is not an
                // error.
                if (instance.containsAlias(alias)) {
                    instance.deleteEntry(alias);
                }
            }
            catch (ErrorCodeException | GeneralSecurityException | IOException | RuntimeException a) {
                throw new CryptoException(a.getMessage(), a);
            }
            try {
                final PersistentStore storage = this.storage;
                final String keyId = this.keyId;
                int n;
                if (storage.contains(keyId)) {
                    n = storage.get(keyId).intValue();
                }
                else {
                    // With no stored index the alias ends in -99, for example "ks_main-99".
                    n = -99;
                }
                String alias = this.aliasPrefix + this.keyName + n;
                final KeyStore instance = KeyStore.getInstance(keyStoreType);
                instance.load(null);
                if (instance.containsAlias(alias)) {
                    instance.deleteEntry(alias);
                }
            }
            catch (ErrorCodeException | GeneralSecurityException | IOException | RuntimeException a) {
                throw new CryptoException(a.getMessage(), a);
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final byte[] decrypt(final byte[] array) throws CryptoException {
        String part = StringDecoder.decode(10387);
        try {
            final PersistentStore storage = this.storage;
            final String keyId = this.keyId;
            int n;
            if (storage.contains(keyId)) {
                n = storage.get(keyId).intValue();
            }
            else {
                n = -99;
            }
            String alias = this.aliasPrefix + this.keyName + n;
            SecretKey key;
            try {
                final KeyStore instance = KeyStore.getInstance(StringDecoder.decode(10388));
                instance.load(null);
                // The entry is read with a null password and cast to SecretKey; a
                // ClassCastException is wrapped by the RuntimeException catch.
                key = (SecretKey) instance.getKey(alias, null);
            }
            catch (GeneralSecurityException | IOException | RuntimeException ex) {
                throw new CryptoException(ex.getMessage(), ex);
            }
            // The transformation is algorithm, separator, block mode, separator, padding, in that
            // order.
            final Cipher instance2 = Cipher.getInstance(KeystoreCipher.CIPHER_ALGORITHM + part + KeystoreCipher.BLOCK_MODE + part + KeystoreCipher.PADDING);
            // Mode 2 is Cipher.DECRYPT_MODE; runtime exceptions from the cipher are not wrapped by
            // the outer catch.
            instance2.init(2, key);
            return instance2.doFinal(array);
        }
        catch (GeneralSecurityException | ErrorCodeException ex2) {
            throw new CryptoException(ex2.getMessage(), ex2);
        }
    }

    public final byte[] encrypt(final byte[] array) throws CryptoException {
        String part = StringDecoder.decode(10389);
        try {
            // Unlike decrypt, the index comes from KeyIndexResolver rather than from the stored
            // value, and its ErrorCodeException is wrapped by the outer catch.
            final int resolve = KeyIndexResolver.resolve(this.storage, this.keyId);
            String alias = this.aliasPrefix + this.keyName + resolve;
            SecretKey key;
            try {
                key = KeyLoader.loadKey(alias);
            }
            catch (IOException | GeneralSecurityException ex) {
                throw new CryptoException(ex.getMessage(), ex);
            }
            final Cipher instance = Cipher.getInstance(KeystoreCipher.CIPHER_ALGORITHM + part + KeystoreCipher.BLOCK_MODE + part + KeystoreCipher.PADDING);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, key);
            return instance.doFinal(array);
        }
        catch (GeneralSecurityException | ErrorCodeException ex2) {
            throw new CryptoException(ex2.getMessage(), ex2);
        }
    }

    // Rethrows any throwable without requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is not checked at run time, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...), though the
        // method never returns.
        throw (T) thrown;
    }
}
