/*
 * Dagger factory that builds a SignatureDeferredSDKImpl from a SignatureDeferredManager. get asks
 * the provider for a manager on every call and passes it to the static newClient, so each call
 * yields a new client. create and the constructor only store the provider.
 */
package io.belrilix.signature_deferred_sdk.client;

import io.belrilix.signature_deferred_sdk.data.manager.signature.SignatureDeferredManager;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory for the {@link SignatureDeferredSDKImpl}.
 */
public final class SignatureDeferredClientFactory implements Factory {
    /**
     * Queried once per get call; whether managers are shared depends on this provider.
     */
    private final Provider<SignatureDeferredManager> signatureDeferredManagerProvider;

    public SignatureDeferredClientFactory(Provider<SignatureDeferredManager> signatureDeferredManagerProvider) {
        this.signatureDeferredManagerProvider = signatureDeferredManagerProvider;
    }

    public static SignatureDeferredClientFactory create(Provider<SignatureDeferredManager> signatureDeferredManagerProvider) {
        return new SignatureDeferredClientFactory(signatureDeferredManagerProvider);
    }

    public static SignatureDeferredSDKImpl newClient(SignatureDeferredManager signatureDeferredManager) {
        return new SignatureDeferredSDKImpl(signatureDeferredManager);
    }

    @Override
    public SignatureDeferredSDKImpl get() {
        return newClient(signatureDeferredManagerProvider.get());
    }
}
