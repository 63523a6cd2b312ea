/*
 * Dagger factory creating a VideoIdSDKImpl: get asks the stored provider for an
 * AuthorizationManager on every call and passes it to the static newClient, which builds a new
 * client each time.
 */
package io.belrilix.videoid_sdk.client;

import io.belrilix.videoid_sdk.data.manager.authorization.AuthorizationManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VideoidClientFactory implements Factory {
    /**
     * Read once per get call and never replaced.
     */
    private final Provider<AuthorizationManager> videoidManagerProvider;

    public VideoidClientFactory(Provider<AuthorizationManager> videoidManagerProvider) {
        this.videoidManagerProvider = videoidManagerProvider;
    }

    public static VideoidClientFactory create(Provider<AuthorizationManager> videoidManagerProvider) {
        return new VideoidClientFactory(videoidManagerProvider);
    }

    public static VideoIdSDKImpl newClient(AuthorizationManager videoidManager) {
        return new VideoIdSDKImpl(videoidManager);
    }

    @Override
    public VideoIdSDKImpl get() {
        return newClient(videoidManagerProvider.get());
    }
}
