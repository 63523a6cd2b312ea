/*
 * Stand-in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2), which talks to the Samsung
 * Pay service of a Samsung device; neither is here. Each SDK object (SamsungPay and CardManager for the
 * phone, WatchManager for a paired watch) answers from the stand-in's state of its device, and calls
 * its listener at once. By default each answers
 * as a device where Samsung Pay is not ready; a test sets another status, an error or the wallet's
 * information on phone or watch by code.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener;
import com.samsung.android.sdk.samsungpay.v2.card.Card;
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SpaySdk {
    public static final int SPAY_NOT_SUPPORTED = 0;
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;

    /** The error of a wallet or card call while Samsung Pay is not ready. */
    public static final int ERROR_NOT_READY = -1;

    public enum ServiceType { APP2APP }

    /** The Samsung Pay service of one device, as the stand-in keeps it. */
    public static final class Device {
        /** What a status call answers, with this data. */
        public int status = SPAY_NOT_READY;
        public Bundle statusData = new Bundle();
        /** When not 0, every call fails with this error code. */
        public int errorCode;
        /** The wallet's information by name; a wallet information call gets the names it asks for. */
        public final Bundle walletInfo = new Bundle();
        final List<Card> cards = new ArrayList<>();
    }

    public static Device phone = new Device();
    public static Device watch = new Device();

    private final Device device;

    protected SpaySdk(Context context, PartnerInfo partnerInfo, boolean onWatch) {
        this.device = onWatch ? watch : phone;
    }

    private int error() {
        if (device.errorCode != 0) {
            return device.errorCode;
        }
        return device.status == SPAY_READY ? 0 : ERROR_NOT_READY;
    }

    public void getSamsungPayStatus(StatusListener listener) {
        if (device.errorCode != 0) {
            listener.onFail(device.errorCode, new Bundle());
        } else {
            listener.onSuccess(device.status, new Bundle(device.statusData));
        }
    }

    /** Opens Samsung Pay's own set-up on a device that has it; there is nothing to open here. */
    public void activateSamsungPay() {
    }

    public void getWalletInfo(List<String> names, StatusListener listener) {
        int error = error();
        if (error != 0) {
            listener.onFail(error, new Bundle());
            return;
        }
        Bundle info = new Bundle();
        for (String name : names) {
            if (device.walletInfo.containsKey(name)) {
                info.putString(name, device.walletInfo.getString(name));
            }
        }
        listener.onSuccess(device.status, info);
    }

    public void getAllCards(Bundle filter, GetCardListener listener) {
        int error = error();
        if (error != 0) {
            listener.onFail(error, new Bundle());
            return;
        }
        listener.onSuccess(new ArrayList<>(device.cards));
    }

    /** Adds the card to the device's wallet, its details as its information. */
    public void addCard(AddCardInfo addCardInfo, AddCardListener listener) {
        int error = error();
        if (error != 0) {
            listener.onFail(error, new Bundle());
            return;
        }
        Card card = new Card(String.valueOf(device.cards.size() + 1), Card.ACTIVE, new Bundle(addCardInfo.getCardDetail()));
        device.cards.add(card);
        listener.onSuccess(0, card);
    }
}
