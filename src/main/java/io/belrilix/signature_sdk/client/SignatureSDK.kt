/*
 * Creates the SDK entry point from a newly built dependency component and keeps that component in
 * a shared static field. Each call to create replaces the stored component.
 */
package io.belrilix.signature_sdk.client

import di.SignatureComponent
import di.SignatureComponentFactory
import io.belrilix.signature_sdk.data.manager.signature.SignatureManager

interface SignatureSDK {
    companion object {
        /**
         * If this lateinit field is read before any create call, it throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var component: SignatureComponent

        fun create(): SignatureSDK {
            val component = SignatureComponentFactory.builder().build()
            this.component = component
            return component.signatureSdk()
        }
    }

    val signatureManager: SignatureManager
}
