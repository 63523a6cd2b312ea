package com.ixlevan;

import javax.crypto.Cipher;

/**
 * Runs once the biometric prompt unlocked the cipher: the method's stored payload (made at its
 * first use, the enrolment) is sealed with it and goes with the nonce as the method's proof; a
 * failure goes to the error handler.
 */
public final class DecryptTask implements Runnable {
    public final CipherBackedStorage owner;
    public final byte[] nonce;
    public final Cipher cipher;
    public final ResponseHandler handler;

    public DecryptTask(CipherBackedStorage owner, byte[] nonce, Cipher cipher, ResponseHandler handler) {
        this.owner = owner;
        this.nonce = nonce;
        this.cipher = cipher;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            PersistentStore store = owner.sessionStore.store;
            String key = owner.sessionStore.key;
            if (!store.contains(key)) {
                store.runInTransaction(() -> store.putBytes(key, SessionState.generateNonce()));
            }
            byte[] proof = owner.sessionStore.encryptWith(cipher);
            handler.onSuccess(new AuthResult(cipher.getIV(), proof, owner.keyManager.alias, null, nonce));
        } catch (com.ixlevan.encap.android.client.api.exception.ErrorCodeException e) {
            handler.errorHandler.callback.onFailure(e);
        }
    }
}
