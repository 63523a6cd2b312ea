/*
 * Stand-in for the Samsung Pay SDK's SpayResponseInfo, which the Samsung Pay service sends through the
 * payment listeners (see SpaySdk); it carries no content of its own here.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.os.Parcel;
import android.os.Parcelable;

public final class SpayResponseInfo implements Parcelable {
    public static final Creator<SpayResponseInfo> CREATOR = new Creator<SpayResponseInfo>() {
        @Override
        public SpayResponseInfo createFromParcel(Parcel source) {
            return new SpayResponseInfo();
        }

        @Override
        public SpayResponseInfo[] newArray(int size) {
            return new SpayResponseInfo[size];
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
