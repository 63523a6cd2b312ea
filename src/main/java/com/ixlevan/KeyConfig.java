package com.ixlevan;

import app.network.ConfigInfo;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.api.exception.PersistentStorageException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.SecretKey;

/**
 * The keystore keys of a biometric method: the one the prompt unlocks, and one for a session that
 * is already connected, both under the method's alias; activationKey is the store its activation
 * is recorded in.
 */
public final class KeyConfig {
    public final ConfigInfo configInfo;
    public final PersistentStore activationKey;
    public final String alias;
    public final String payloadKey;
    public final Session session;

    public KeyConfig(ConfigInfo configInfo, Session session, CharSequence password, String alias, String payloadKey) {
        this.configInfo = configInfo;
        this.activationKey = session.getStore();
        this.session = session;
        this.alias = password + alias;
        this.payloadKey = payloadKey;
    }

    public SecretKey keyFor(boolean connected) throws ErrorCodeException {
        try {
            return connected ? KeyLoader.loadKey(alias + "session", false) : KeyLoader.loadKey(alias, true);
        } catch (GeneralSecurityException e) {
            throw ExceptionMapper.map(e);
        } catch (IOException e) {
            throw new PersistentStorageException(e.getMessage(), e);
        }
    }

    /**
     * Deletes both keys and the method's stored payload and activation.
     */
    public void clear() throws ErrorCodeException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyLoader.keystoreType());
            keyStore.load(null);
            for (String name : new String[]{alias, alias + "session"}) {
                if (keyStore.containsAlias(name)) {
                    keyStore.deleteEntry(name);
                }
            }
        } catch (GeneralSecurityException e) {
            throw ExceptionMapper.map(e);
        } catch (IOException e) {
            throw new PersistentStorageException(e.getMessage(), e);
        }
        activationKey.runInTransaction(() -> {
            activationKey.remove(payloadKey);
            MethodList.remove(activationKey, configInfo);
        });
    }
}
