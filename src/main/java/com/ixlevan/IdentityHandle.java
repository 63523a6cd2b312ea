/*
 * Represents one stored identity, backed by a persistent store, a keystore cipher and a per-device
 * session state. The constructor takes the store and crypto service from the Session and builds
 * the cipher from the secret, device ID and app ID. deactivate removes the identity inside a store
 * transaction, and only when ActivationCheck reports it active. handleRequest answers an auth
 * request by encrypting a fresh nonce, and reports to the ResponseHandler it is given rather than
 * to the Listener field.
 */
package com.ixlevan;

import collections.IdentityList;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import app.errors2.CryptoException;
import app.network.AuthCallback;
import app.network.ConfigInfo;
import lombok.SneakyThrows;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IdentityHandle extends AbstractIdentity {
    
    public final ConfigInfo identity;
    public final PersistentStore store;
    public final CryptoService keys;
    public final String deviceId;
    public final String appId;
    
    public final SessionState session;
    public final KeystoreCipher cipher;
    
    public final Listener callback;
    
    /**
     * The same deviceId goes to both the session state and the cipher, and the cipher receives the
     * store taken from context.
     */
    public IdentityHandle(final ConfigInfo identity, final Listener callback, final Session context, final CharSequence secret, final String deviceId, final String appId) {
        this.identity = identity;
        this.store = context.getStore();
        this.keys = context.getCryptoService();
        this.callback = callback;
        this.deviceId = deviceId;
        this.appId = appId;
        this.session = new SessionState(context, deviceId);
        this.cipher = new KeystoreCipher(this.store, secret, deviceId, appId);
    }
    
    @Override
    public final ConfigInfo getIdentity() {
        return this.identity;
    }
    
    @Override
    public final boolean isDeletable() {
        // Always true, whatever the activation state.
        return true;
    }
    
    @Override
    public final boolean isActivated() {
        return ActivationCheck.isActivated(this.identity, this.store);
    }
    
    @Override
    @SneakyThrows
    public final void deactivate() {
        // An identity that is not activated returns without touching storage.
        if (!ActivationCheck.isActivated(this.identity, this.store)) return;
        
        // @SneakyThrows lets a checked exception from runInTransaction propagate without being
        // declared.
        this.store.runInTransaction(this::removeIdentity);
    }
    
    // Drops this identity from the stored identity list and deletes its key material.
    public final void removeIdentity() {
        final ConfigInfo current = identity;
        final PersistentStore persistentStore = store;
        final String key = ConfigKeys.IDENTITIES;
        // The stored value is read as bytes from PreferenceStorage, made into a String with the
        // platform default charset, split on a decoded separator and parsed into ConfigInfo
        // objects; store.storage must be a PreferenceStorage or the cast throws.
        final List stored = ConfigInfo.parseAll(Arrays.asList(new String(((PreferenceStorage)persistentStore.storage).getValue(key)).split(StringDecoder.decode(2352))));
        final ArrayList remaining = new IdentityList(stored);
        remaining.remove(current);
        final ArrayList list = new ArrayList<>();
        for (final ConfigInfo item : (ArrayList<ConfigInfo>) remaining) {
            // Each remaining entry is written back in its toString form, which parseAll has to be
            // able to read on the next call.
            list.add(item.toString());
        }
        persistentStore.putList(key, list);
        // The key and the session data are removed only after the shortened list has been written.
        cipher.deleteKey();
        final SessionState state = session;
        state.source.clear(state.deviceId);
    }
    
    @Override
    public final ErrorCodeException getError() {
        return null;
    }
    
    @Override
    public void handleRequest(final AuthCallback request, final ResponseHandler handler) {
        // A new nonce is made for every request.
        final byte[] nonce = SessionState.generateNonce();
        try {
            final KeystoreCipher keystoreCipher = cipher;
            final byte[] array = keystoreCipher.encrypt(nonce);
            // The first argument is null; the ciphertext, device ID, app ID and the plain nonce
            // fill the rest.
            final AuthResult result = new AuthResult(null, array, deviceId, appId, nonce);
            handler.onSuccess(result);
        }
        catch (CryptoException ex) {
            // A CryptoException from encryption goes to the failure callback reached through
            // handler.errorHandler, and onSuccess is not called.
            handler.errorHandler.callback.onFailure(ex);
        }
    }
}
