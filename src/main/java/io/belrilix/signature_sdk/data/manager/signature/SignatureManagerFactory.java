/*
 * Dependency-free Dagger factory: create returns a single shared instance from a lazily
 * initialized holder class, and get or newManager each build a new SignatureManagerImpl.
 */
package io.belrilix.signature_sdk.data.manager.signature;

import dagger.internal.Factory;

public final class SignatureManagerFactory implements Factory {
    public static SignatureManagerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SignatureManagerImpl newManager() {
        return new SignatureManagerImpl();
    }

    @Override
    public SignatureManagerImpl get() {
        return newManager();
    }

    private static abstract class InstanceHolder {
        private static final SignatureManagerFactory INSTANCE = new SignatureManagerFactory();
    }
}
