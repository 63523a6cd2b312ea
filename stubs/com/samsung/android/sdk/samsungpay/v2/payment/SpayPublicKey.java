/*
 * Stand-in for the Samsung Pay SDK's SpayPublicKey, which the Samsung Pay service sends through the
 * payment listeners (see SpaySdk); it carries no content of its own here.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.os.Parcel;
import android.os.Parcelable;

public final class SpayPublicKey implements Parcelable {
    public static final Creator<SpayPublicKey> CREATOR = new Creator<SpayPublicKey>() {
        @Override
        public SpayPublicKey createFromParcel(Parcel source) {
            return new SpayPublicKey();
        }

        @Override
        public SpayPublicKey[] newArray(int size) {
            return new SpayPublicKey[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
