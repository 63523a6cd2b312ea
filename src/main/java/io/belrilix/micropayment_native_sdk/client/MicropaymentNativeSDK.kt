/*
 * Builds the micropayment SDK from a freshly built dependency component and keeps that component
 * in a shared companion field.
 */
package io.belrilix.micropayment_native_sdk.client

import di.MicropaymentNativeComponent
import di.MicropaymentNativeComponentCreator
import io.belrilix.micropayment_native_sdk.data.manager.MicropaymentNativeManager

interface MicropaymentNativeSDK {
    val micropaymentNativeManager: MicropaymentNativeManager

    companion object {
        internal lateinit var component: MicropaymentNativeComponent

        fun create(): MicropaymentNativeSDK {
            // Every create call overwrites the stored component with the newest one.
            return MicropaymentNativeComponentCreator.builder().build().also { component = it }.micropaymentNativeSDK()
        }
    }
}
