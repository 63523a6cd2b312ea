/*
 * Exposes the authorization manager passed in as the SDK's own.
 */
package io.belrilix.videoid_sdk.client

import io.belrilix.videoid_sdk.data.manager.authorization.AuthorizationManager

internal class VideoIdSDKImpl(
    override val authorizationManager: AuthorizationManager,
) : VideoIdSDK
