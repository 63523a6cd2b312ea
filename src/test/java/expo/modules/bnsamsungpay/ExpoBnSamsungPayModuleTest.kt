package expo.modules.bnsamsungpay

import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.HostPromise
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import strings.StringDecoder.decode

@RunWith(RobolectricTestRunner::class)
class ExpoBnSamsungPayModuleTest {
    private val phone get() = SpaySdk.phone
    private val watch get() = SpaySdk.watch
    /**
     * This is a var so the activate test can swap in AppContext(null). JUnit builds a new test
     * instance per method, so the swap ends with that test.
     */
    private var host = AppContext(RuntimeEnvironment.getApplication())

    @Before
    fun newDevices() {
        SpaySdk.phone = SpaySdk.Device()
        SpaySdk.watch = SpaySdk.Device()
    }

    @After
    fun clearNames() {
        // These are the four properties set in the wallet test, cleared so no later test sees
        // them.
        listOf(6209, 6210, 11331, 11332).forEach { System.clearProperty("strings.$it") }
    }

    /**
     * A new module is registered on every call, so no module state carries from one call to the
     * next.
     */
    private fun call(function: Int, vararg args: Any?): HostPromise {
        val name = host.registerModule(ExpoBnSamsungPayModule()).name
        return host.callFunction(name, decode(function), args.toList())
    }

    private fun assertRejected(code: String, promise: HostPromise) {
        assertTrue(promise.toString(), promise.isRejected)
        assertEquals(code, promise.code)
    }

    @Test
    fun statusResolvesReadinessAndActionNeededAndRejectsOtherStatusesAndFailures() {
        assertEquals(1, call(8948, false).value)
        watch.status = SpaySdk.SPAY_READY
        assertEquals(SpaySdk.SPAY_READY, call(8948, true).value)
        // An int in statusData under the decoded key replaces the status in the result, so -357
        // comes back instead of 1.
        phone.statusData.putInt(decode(12187), -357)
        assertEquals(-357, call(8948, false).value)
        // Status 3 is rejected with decode(12186). Once errorCode is -5, the rejection code
        // becomes decode(12182) followed by "-5".
        phone.status = 3
        assertRejected(decode(12186), call(8948, false))
        phone.errorCode = -5
        assertRejected(decode(12182) + "-5", call(8948, false))
    }

    @Test
    fun activateResolvesTrueAndRejectsWithoutAReactContext() {
        assertEquals(true, call(8949, false).value)
        assertEquals(true, call(8949, true).value)
        // With a null context, the call is rejected with a message that starts with decode(2811).
        host = AppContext(null)
        val promise = call(8949, false)
        assertTrue(promise.isRejected)
        assertTrue(promise.message!!.startsWith(decode(2811)))
    }

    @Test
    fun addedCardsAreListedOnTheirOwnDeviceAndNothingWorksBeforeSamsungPayIsReady() {
        val request = mapOf("opaquePaymentCard" to "opc", "cardNetwork" to 3.0, "userAddress" to mapOf("name" to "N"))
        // Before either device is ready, adding a card is rejected outright, and listing cards is
        // rejected with ERROR_NOT_READY appended.
        assertRejected(decode(12082), call(8952, false, request))
        assertRejected(decode(18141) + SpaySdk.ERROR_NOT_READY, call(8950, false))

        phone.status = SpaySdk.SPAY_READY
        watch.status = SpaySdk.SPAY_READY
        assertEquals(decode(12090), call(8952, false, request).value)

        val card = mapOf(
            "cardId" to "1", "last4Fpan" to null, "last4Dpan" to null, "cardType" to null,
            "cardIssuerName" to null, "cardStatus" to "ACTIVE",
        )
        // Fields the device holds no value for come back as null; the watch's list stays empty
        // because the card went to the phone.
        assertEquals(listOf(card), call(8950, false).value)
        assertEquals(emptyList<Any>(), call(8950, true).value)
    }

    @Test
    fun walletInfoResolvesTheNamesItAsksForAndRejectsBeforeSamsungPayIsReady() {
        assertRejected(decode(6204) + SpaySdk.ERROR_NOT_READY, call(8951, true))

        // With these properties set, "wallet" in walletInfo comes back as walletId and the absent
        // "device" as a null clientDeviceId, while "other" is left out.
        System.setProperty("strings.11331", "wallet")
        System.setProperty("strings.6209", "wallet")
        System.setProperty("strings.11332", "device")
        System.setProperty("strings.6210", "device")
        phone.status = SpaySdk.SPAY_READY
        phone.walletInfo.putString("wallet", "W1")
        phone.walletInfo.putString("other", "O")
        assertEquals(mapOf("walletId" to "W1", "clientDeviceId" to null), call(8951, false).value)
    }
}
