/*
 * Dagger factory for SignatureDeferredManagerImpl with no inputs: create returns one shared
 * factory held in a lazily initialized holder class, while get and newManager build a new manager
 * on every call.
 */
package io.belrilix.signature_deferred_sdk.data.manager.signature;

import dagger.internal.Factory;

public final class SignatureDeferredManagerFactory implements Factory {
    public static SignatureDeferredManagerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SignatureDeferredManagerImpl newManager() {
        return new SignatureDeferredManagerImpl();
    }

    @Override
    public SignatureDeferredManagerImpl get() {
        return newManager();
    }

    private static abstract class InstanceHolder {
        private static final SignatureDeferredManagerFactory INSTANCE = new SignatureDeferredManagerFactory();
    }
}
