/*
 * Entry point: create() builds a dependency component, keeps it in the companion, and returns the
 * SDK object that component supplies.
 */
package io.belrilix.videoid_sdk.client

import di.SdkComponent
import di.SdkComponentFactory
import io.belrilix.videoid_sdk.data.manager.authorization.AuthorizationManager

public interface VideoIdSDK {
    public val authorizationManager: AuthorizationManager

    public companion object {
        /**
         * Replaced on every create() call; reading it before any call throws.
         */
        internal lateinit var component: SdkComponent

        public fun create(): VideoIdSDK {
            component = SdkComponentFactory.builder().build()
            return component.videoIdSdk()
        }
    }
}
