/*
 * Dagger factory producing a SignatureSdkImpl: get pulls a SignatureManager from the stored
 * provider on every call and passes it to the static newClient, which constructs a new client each
 * time.
 */
package io.belrilix.signature_sdk.client;

import io.belrilix.signature_sdk.data.manager.signature.SignatureManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SignatureClientFactory implements Factory {
    /**
     * Read only inside get, once per call.
     */
    private final Provider<SignatureManager> signatureManagerProvider;

    public SignatureClientFactory(Provider<SignatureManager> signatureManagerProvider) {
        this.signatureManagerProvider = signatureManagerProvider;
    }

    public static SignatureClientFactory create(Provider<SignatureManager> signatureManagerProvider) {
        return new SignatureClientFactory(signatureManagerProvider);
    }

    public static SignatureSdkImpl newClient(SignatureManager signatureManager) {
        return new SignatureSdkImpl(signatureManager);
    }

    @Override
    public SignatureSdkImpl get() {
        return newClient(signatureManagerProvider.get());
    }
}
