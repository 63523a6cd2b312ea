/*
 * Checks that the payment SDK's AIDL listener interfaces carry calls across a Binder. Each test
 * implements a Stub, wraps its Binder so that asInterface treats it as remote and returns a Proxy,
 * calls the proxy, and reads what the stub recorded. Every stub method appends a line to calls,
 * and failures are formatted as the code and the bundle's k value, so each expected list fixes
 * both the arguments delivered and their order.
 */
package com.samsung.android.sdk.samsungpay.v2

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import com.samsung.android.sdk.samsungpay.v2.payment.ISEncryptionKeyListener
import com.samsung.android.sdk.samsungpay.v2.payment.ISMstPaymentListener
import com.samsung.android.sdk.samsungpay.v2.payment.ISTransactionResultListener
import com.samsung.android.sdk.samsungpay.v2.payment.SpayPublicKey
import com.samsung.android.sdk.samsungpay.v2.payment.SpayResponseInfo
import com.samsung.android.sdk.samsungpay.v2.service.ISUserInfoCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each listener's Proxy marshals a call into a Parcel that reaches the Stub's method over its Binder. */
@RunWith(RobolectricTestRunner::class)
class SamsungPayBinderTest {
    /**
     * Shared by all stub methods in a test; a new test instance per method means it starts empty
     * each time.
     */
    private val calls = mutableListOf<String>()

    /** The stub's Binder as another process sees it: no local interface, so asInterface gives a Proxy. */
    private fun remote(stub: Binder): IBinder = object : IBinder by stub {
        // With no local interface, asInterface must build a Proxy; every other call, transact
        // included, goes to the stub's Binder, whose transact runs onTransact on the caller's
        // thread, so the stub has recorded the call by the time the proxy returns.
        override fun queryLocalInterface(descriptor: String): IInterface? = null
    }

    private fun bundle() = Bundle().apply { putString("k", "v") }

    private fun got(code: Int, bundle: Bundle?) {
        // A null bundle records "null": onFail(3, null) gives "3 null".
        calls += "$code ${bundle?.getString("k")}"
    }

    @Test
    fun encryptionKeyListenerCallsReachTheStub() {
        val stub = object : ISEncryptionKeyListener.Stub() {
            override fun onFail(code: Int, bundle: Bundle?) = got(code, bundle)
            override fun onSuccess(key: SpayPublicKey?) {
                calls += "key ${key != null}"
            }
        }
        val proxy = ISEncryptionKeyListener.Stub.asInterface(remote(stub))
        // Not the same object, so the calls below go through the Proxy and a Parcel, not straight
        // to the stub.
        assertNotSame(stub, proxy)
        // The stub records only whether the key arrived non-null, which shows the Parcelable was
        // written and rebuilt on the other side.
        proxy.onSuccess(SpayPublicKey())
        proxy.onFail(-7, bundle())
        assertEquals(listOf("key true", "-7 v"), calls)
    }

    @Test
    fun mstPaymentListenerCallsReachTheStub() {
        val stub = object : ISMstPaymentListener.Stub() {
            override fun onFail(code: Int, bundle: Bundle?) = got(code, bundle)
            override fun onSuccess(info: SpayResponseInfo?) {
                calls += "info ${info != null}"
            }
        }
        val proxy = ISMstPaymentListener.Stub.asInterface(remote(stub))
        proxy.onSuccess(SpayResponseInfo())
        proxy.onFail(3, null)
        assertEquals(listOf("info true", "3 null"), calls)
    }

    @Test
    fun transactionResultListenerCallsReachTheStub() {
        val stub = object : ISTransactionResultListener.Stub() {
            override fun onFail(code: Int, bundle: Bundle?) = got(code, bundle)
            // onSuccess records code 0 so its line fits the same format as onFail's.
            override fun onSuccess(bundle: Bundle?) = got(0, bundle)
        }
        val proxy = ISTransactionResultListener.Stub.asInterface(remote(stub))
        proxy.onSuccess(bundle())
        proxy.onFail(5, bundle())
        assertEquals(listOf("0 v", "5 v"), calls)
    }

    @Test
    fun userInfoCallbackCallsReachTheStub() {
        val stub = object : ISUserInfoCallback.Stub() {
            override fun onGetUserInfoInitiated(bundle: Bundle?) = got(0, bundle)
            override fun onReceived(code: Int, bundle: Bundle?) = got(code, bundle)
        }
        val proxy = ISUserInfoCallback.Stub.asInterface(remote(stub))
        proxy.onGetUserInfoInitiated(bundle())
        proxy.onReceived(9, bundle())
        assertEquals(listOf("0 v", "9 v"), calls)
        // Given the stub's own Binder, queryLocalInterface finds the local object, and asInterface
        // returns the stub itself with no Proxy.
        assertTrue(ISUserInfoCallback.Stub.asInterface(stub) === stub)
    }
}
