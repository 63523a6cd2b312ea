/*
 * Builds the Dagger component, stores it for later injection, and returns the SDK instance that
 * component supplies.
 */
package io.belrilix.signature_deferred_sdk.client

import di.DaggerSignatureDeferredComponent
import di.SignatureDeferredComponent

import io.belrilix.signature_deferred_sdk.data.manager.signature.SignatureDeferredManager

interface SignatureDeferredSDK {

    val signatureDeferredManager: SignatureDeferredManager

    companion object {

        internal lateinit var component: SignatureDeferredComponent

        fun create(): SignatureDeferredSDK {
            val component = DaggerSignatureDeferredComponent.builder().build()
            // Must be set before any activity injects through it, because reading a lateinit field
            // that was never set throws.
            this.component = component
            return component.sdk()
        }
    }
}
