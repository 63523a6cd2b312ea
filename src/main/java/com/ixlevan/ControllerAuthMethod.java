/*
 * Ends the device's registration by wiping every stored preference and then deleting the signer's
 * keystore entries, whose alias is built from the session's private id followed by "device".
 */
package com.ixlevan;

import app.network.ConfigInfo;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

/**
 * The device itself: its registration and its keystore signing key. Deactivating it ends the
 * registration: every stored value goes and the device key is deleted.
 */
public final class ControllerAuthMethod extends NoAuthMethod {
    public static final String DEVICE_KEY_ALIAS = "device";

    public final Listener controller;
    public final KeystoreSigner signer;

    public ControllerAuthMethod(Session session, Listener controller) {
        super(ConfigInfo.DEVICE, session);
        this.controller = controller;
        this.signer = new KeystoreSigner(session.privateId + DEVICE_KEY_ALIAS);
    }

    @Override
    public void clear() throws ErrorCodeException {
        PreferenceStorage prefs = session.getStore().preferences();
        // Held on the shared storage lock, so other writers that synchronize on it cannot
        // interleave with the wipe.
        synchronized (PreferenceStorage.LOCK) {
            // A failed commit throws before any key is deleted, so the keys survive when the
            // preferences could not be cleared.
            if (!prefs.preferences.edit().clear().commit()) {
                throw new com.ixlevan.encap.android.client.api.exception.PersistentStorageException(ConfigKeys.COMMIT_FAILED_PREFIX + 1);
            }
        }
        try {
            java.security.KeyStore keyStore = java.security.KeyStore.getInstance(KeyLoader.keystoreType());
            // Loading with null opens the platform keystore; only aliases that are present are
            // deleted, so a missing key is skipped.
            keyStore.load(null);
            for (String alias : signer.aliases) {
                if (keyStore.containsAlias(alias)) {
                    keyStore.deleteEntry(alias);
                }
            }
        } catch (java.security.GeneralSecurityException | java.io.IOException e) {
            throw new app.errors2.CryptoException(e.getMessage(), e);
        }
    }
}
