/*
 * Exposes Samsung Pay SDK operations to JavaScript as Expo async functions: checking service
 * status, activating the service, listing cards, reading wallet info and adding a card from a
 * provisioning payload. Each function builds a fresh PartnerInfo whose Bundle carries the APP2APP
 * service type. The wearable flag then picks a WatchManager or the phone-side SamsungPay or
 * CardManager object. Four of the five functions settle their Promise from SDK listener callbacks,
 * so the JavaScript call stays pending until the SDK answers. No state is kept between calls, and
 * only the add-card call guards against settling twice.
 */
package expo.modules.bnsamsungpay

import strings.StringDecoder

import android.os.Bundle
import android.util.Log

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.StatusListener
import com.samsung.android.sdk.samsungpay.v2.WatchManager
import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener
import com.samsung.android.sdk.samsungpay.v2.card.Card
import com.samsung.android.sdk.samsungpay.v2.card.CardManager
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Declares no fields, so every call starts from scratch inside the closures registered in
 * definition().
 */
class ExpoBnSamsungPayModule : Module() {
override fun definition() = ModuleDefinition {
    Name(StringDecoder.decode(8946))

    // Defines event names that the module can send to JavaScript.
    Events(
            StringDecoder.decode(8947),
            )


    // Resolves with an integer status code instead of a boolean, so JavaScript must interpret the
    // SDK status values itself.
    AsyncFunction(StringDecoder.decode(8948)) { wearable:Boolean, promise: Promise ->
        val statusListener = object : StatusListener {
            override fun onSuccess(status: Int, bundle: Bundle) {
                // SPAY_READY and SPAY_NOT_SUPPORTED are passed through unchanged, the literal
                // status 1 gets a second look at the bundle, and every other status rejects.
                when (status) {
                    SpaySdk.SPAY_READY, SpaySdk.SPAY_NOT_SUPPORTED -> promise.resolve(status)
                    1 -> {
                        // Bundle.getInt returns 0 when the key is absent, so a missing value falls
                        // to the else branch and resolves 1.
                        val samsungPayActionNeeded = bundle.getInt(StringDecoder.decode(12187))

                        // Only -357 and -356 are forwarded as-is, and any other value is collapsed
                        // to 1. For example, a value of 5 is logged and JavaScript receives 1.
                        when (samsungPayActionNeeded) {
                            -357 -> promise.resolve(-357)
                            -356 -> promise.resolve(-356)
                            else -> {
                                val logString = StringDecoder.decode(12188) + samsungPayActionNeeded
                                Log.d(StringDecoder.decode(12189), logString)
                                promise.resolve(1)
                            }
                        }
                    }
                    else -> {
                        // The raw status is appended to the rejection message so unexpected codes
                        // stay visible on the JavaScript side.
                        val logString = StringDecoder.decode(12185) + status
                        promise.reject(StringDecoder.decode(12186), logString, null)
                    }
                }
            }
            override fun onFail(errorCode: Int, bundle: Bundle) {
                // The error code becomes part of the rejection code string, while the int detail
                // read here goes into the message.
                val errorData = bundle.getInt(StringDecoder.decode(12179))
                val logString = StringDecoder.decode(12180) + errorCode
                Log.d(StringDecoder.decode(12181), logString)
                promise.reject(StringDecoder.decode(12182) + errorCode.toString(), StringDecoder.decode(12183) + errorData, null)
            }
        }
        // Partner setup is rebuilt on every call, and the same Bundle-plus-name pattern repeats in
        // each function below.
        val spaySdk = Bundle()
        val serviceString:String = SpaySdk.ServiceType.APP2APP.toString()
        spaySdk.putString(StringDecoder.decode(11362), serviceString)
        val partnerName = StringDecoder.decode(11363)
        val partnerInfo = PartnerInfo(partnerName, spaySdk)

        if(wearable == true ) {
            // The !! throws a NullPointerException when no React context is attached, before any
            // listener is registered.
            WatchManager(appContext.reactContext!!, partnerInfo).getSamsungPayStatus(statusListener)
        } else {
            SamsungPay(appContext.reactContext!!, partnerInfo).getSamsungPayStatus(statusListener)
        }
    }

    // Returns true as soon as activateSamsungPay returns, without waiting for any SDK callback or
    // outcome.
    AsyncFunction(StringDecoder.decode(8949)) { wearable: Boolean ->
            try {
                val spaySdk = Bundle()
                val serviceString:String = SpaySdk.ServiceType.APP2APP.toString()
                spaySdk.putString(StringDecoder.decode(2809), serviceString)
                val partnerName = StringDecoder.decode(2810)
                val partnerInfo = PartnerInfo(partnerName, spaySdk)

                if(wearable == true ) {
                    WatchManager(appContext.reactContext!!, partnerInfo).activateSamsungPay()
                } else {
                    SamsungPay(appContext.reactContext!!, partnerInfo).activateSamsungPay()
                }
                true
            } catch (e: Exception) {
                val errorMsg = e.message
                // Only the message of the caught exception is kept, not the exception as a cause;
                // a null message is concatenated as the text "null".
                throw Exception(StringDecoder.decode(2811) + errorMsg)
            }
    }

    AsyncFunction(StringDecoder.decode(8950)) { wearable: Boolean, promise: Promise ->
        // SamsungPay CallBack
        val getCardListener = object :  GetCardListener {
            // A null cardList resolves an empty list rather than rejecting.
            override fun onSuccess(cardList: List<Card>?) {
                Log.d(StringDecoder.decode(18144), StringDecoder.decode(18143))
                val list = mutableListOf<SamsungCardInfo>()
                if( cardList != null ) {
                    for (item in cardList){
                        val cardId: String = item.cardId
                        val cardStatus: String = item.cardStatus

                        Log.d(StringDecoder.decode(18144), StringDecoder.decode(18145) + cardId + StringDecoder.decode(18146) + cardStatus)

                        val cardInfo = item.cardInfo
                        // Cards whose cardInfo bundle is null are dropped silently, so the
                        // resolved list can be shorter than the list the SDK reports.
                        if( cardInfo != null ) {
                            // Each getString yields null for a missing key, so these four fields
                            // may be null in the object sent to JavaScript.
                            val  obj = SamsungCardInfo(
                                item.cardId,
                                cardInfo.getString(StringDecoder.decode(18147)),
                                cardInfo.getString(StringDecoder.decode(18148)),
                                cardInfo.getString(StringDecoder.decode(18149)),
                                cardInfo.getString(StringDecoder.decode(18150)),
                                item.cardStatus
                            )
                            list.add(obj)
                        }
                    }
                }
                promise.resolve(list)
            }

            override fun onFail(errorCode: Int, bundleData: Bundle) {
                val errorDetail = bundleData.getInt(StringDecoder.decode(18140))

                val logString = StringDecoder.decode(18138) + errorCode
                Log.d(StringDecoder.decode(18139), logString)
                promise.reject(StringDecoder.decode(18141) + errorCode, StringDecoder.decode(18142) + errorDetail, null)
            }
        }
        val spaySdk = Bundle()
        val serviceString:String = SpaySdk.ServiceType.APP2APP.toString()
        spaySdk.putString(StringDecoder.decode(11217), serviceString)
        val partnerName = StringDecoder.decode(11218)
        val partnerInfo = PartnerInfo(partnerName, spaySdk)

        val cardInfoBundle = Bundle()
        // The partner name is stored twice, once in the PartnerInfo and once in the request bundle
        // passed to getAllCards.
        cardInfoBundle.putString(StringDecoder.decode(11219), partnerName)

        if(wearable == true ) {
            WatchManager(appContext.reactContext!!, partnerInfo).getAllCards(cardInfoBundle, getCardListener)
        } else {
            CardManager(appContext.reactContext!!, partnerInfo).getAllCards(cardInfoBundle, getCardListener)
        }
    }

    AsyncFunction(StringDecoder.decode(8951)) { wearable: Boolean, promise: Promise ->
        val statusListener = object : StatusListener {
            override fun onSuccess(status: Int, bundle: Bundle) {
                Log.d(StringDecoder.decode(6207), StringDecoder.decode(6208))

                // Both values come from Bundle.getString and are null if the SDK omits them; the
                // promise still resolves.
                val walletId = bundle.getString(StringDecoder.decode(6209))
                val userCi = bundle.getString(StringDecoder.decode(6210))
                val result = SamsungWalletInfo(walletId, userCi)
                promise.resolve(result)
            }

            override fun onFail(errorCode: Int, errorData: Bundle) {
                val logError = StringDecoder.decode(6201) + errorCode
                Log.d(StringDecoder.decode(6202), logError)
                val errorDetail = errorData.getInt(StringDecoder.decode(6203))
                promise.reject(StringDecoder.decode(6204) + errorCode, StringDecoder.decode(6205) + errorDetail, null)
            }
        };
        val spaySdk = Bundle()
        // The same decoded string is written here as a bundle value and reused as the partner
        // name.
        spaySdk.putString(StringDecoder.decode(11328), StringDecoder.decode(11329))
        val serviceString:String = SpaySdk.ServiceType.APP2APP.toString()
        spaySdk.putString(StringDecoder.decode(11330), serviceString)
        val partnerName = StringDecoder.decode(11329)
        val partnerInfo = PartnerInfo(partnerName, spaySdk)

        // Asks for two named items; their keys match the two keys read back in onSuccess only if
        // the decoded strings agree.
        val reqInfoName: MutableList<String?> = ArrayList()
        reqInfoName.add(StringDecoder.decode(11331))
        reqInfoName.add(StringDecoder.decode(11332))
        if(wearable == true ) {
            WatchManager(appContext.reactContext!!, partnerInfo).getWalletInfo(reqInfoName, statusListener)
        } else {
            SamsungPay(appContext.reactContext!!, partnerInfo).getWalletInfo(reqInfoName, statusListener)
        }
    }

    AsyncFunction(StringDecoder.decode(8952)) { wearable: Boolean, pushRequest: PushProvisioningRequest, promise: Promise ->

        // Ensures the promise is settled only once across all callbacks
        val isPromiseResolved = AtomicBoolean(false)
        val addCardListener = object : AddCardListener {
            override fun onSuccess(status: Int, card: Card?) {
                // compareAndSet lets only the first callback to arrive settle the promise, and any
                // later success is ignored without logging.
                if (isPromiseResolved.compareAndSet(false, true)) {
                    Log.d(StringDecoder.decode(12089), StringDecoder.decode(12088) + status)
                    promise.resolve(StringDecoder.decode(12090))
                }
            }

            override fun onFail(errorCode: Int, errorData: Bundle) {
                // Defaults of -1 and a fallback string keep the log and rejection text complete
                // when the SDK leaves out these fields.
                val errorReason = errorData.getInt(StringDecoder.decode(12075), -1)
                val errorMessage = errorData.getString(StringDecoder.decode(12076), StringDecoder.decode(12077))
                val logError = StringDecoder.decode(12078) + errorCode + StringDecoder.decode(12079) + errorReason + StringDecoder.decode(12080) + errorMessage
                Log.d(StringDecoder.decode(12081), logError)
                if(isPromiseResolved.compareAndSet(false, true)) {
                    promise.reject(StringDecoder.decode(12082), logError, null)
                } else {
                    // A failure arriving after the promise is already settled is only logged as a
                    // warning.
                    Log.w(StringDecoder.decode(12081), StringDecoder.decode(12083))
                }
            }

            // Progress counts are only logged and never sent to JavaScript.
            override fun onProgress(currentCount: Int, totalCount: Int, bundleData: Bundle) {
                Log.d(StringDecoder.decode(12087), StringDecoder.decode(12085) + currentCount + StringDecoder.decode(12086) + totalCount)
            }
        }

        val cardInfoBundle = Bundle()
        val cardParam = pushRequest.opaquePaymentCard
        // The opaque card payload from JavaScript is stored unmodified under a single key.
        cardInfoBundle.putString(StringDecoder.decode(11199), cardParam)

        val partner_name = StringDecoder.decode(11201)
        cardInfoBundle.putString(StringDecoder.decode(11200), partner_name)
        val serviceString:String = SpaySdk.ServiceType.APP2APP.toString()
        cardInfoBundle.putString(StringDecoder.decode(11202), serviceString)

        val addCardInfo = AddCardInfo(StringDecoder.decode(11203), StringDecoder.decode(11204), cardInfoBundle)
        // The partner bundle is the same Bundle object as the card request, so it also carries the
        // card payload and the partner name.
        val partnerInfo = PartnerInfo(partner_name, cardInfoBundle)
        if(wearable == true ) {
            WatchManager(appContext.reactContext!!, partnerInfo).addCard(addCardInfo, addCardListener)
        } else {
            CardManager(appContext.reactContext!!, partnerInfo).addCard(addCardInfo, addCardListener)
        }
    }

}



}
