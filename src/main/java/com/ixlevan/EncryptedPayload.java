/*
 * Holds a persistent store taken from the session, an alias and a storage key. encryptWith reads
 * the bytes stored under key from the store's ByteStore delegate. It runs them through the
 * caller's cipher in one doFinal call, so the cipher must already be initialised.
 */
package com.ixlevan;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

import java.security.GeneralSecurityException;
import java.util.Objects;

import javax.crypto.Cipher;

public final class EncryptedPayload {
    public final PersistentStore store;
    public final String alias;
    public final String key;

    public EncryptedPayload(Session session, CharSequence scheme, String blob, String label) {
        this.store = session.getStore();
        // alias comes from label and key from blob.
        this.alias = label;
        this.key = blob;

        Objects.toString(scheme);
        Objects.toString(scheme);
        String configKey = ConfigKeys.AUTH_CONFIG_KEY;
    }

    public final byte[] encryptWith(Cipher cipher) throws ErrorCodeException {
        try {
            // store.delegate must be a ByteStore for the cast; GeneralSecurityException from
            // doFinal becomes ErrorCodeException.
            return cipher.doFinal(((ByteStore) store.delegate).read(key));
        } catch (GeneralSecurityException ex) {
            throw ExceptionMapper.toErrorCode(ex);
        }
    }
}
