package com.ixlevan;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

/**
 * The index of a method's current keystore key, stored under the key id; 0 before one is stored.
 */
public final class KeyIndexResolver {
    private KeyIndexResolver() {
    }

    public static int resolve(PersistentStore store, String keyId) throws ErrorCodeException {
        return store.contains(keyId) ? store.get(keyId) : 0;
    }
}
