/*
 * Dagger factory with no dependencies: create returns one shared instance from a lazily
 * initialized holder class, while get and newManager each construct a new
 * AuthorizationManagerImpl.
 */
package io.belrilix.videoid_sdk.data.manager.authorization;

import dagger.internal.Factory;

public final class AuthorizationManagerFactory implements Factory {
    public static AuthorizationManagerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AuthorizationManagerImpl newManager() {
        return new AuthorizationManagerImpl();
    }

    @Override
    public AuthorizationManagerImpl get() {
        return newManager();
    }

    private static abstract class InstanceHolder {
        private static final AuthorizationManagerFactory INSTANCE = new AuthorizationManagerFactory();
    }
}
