/*
 * Stand-in for the Tap and Pay request that PushTokenizeSessionFragment passes on to the service (see
 * TapAndPayClient); the fragment reads nothing from it, and it carries nothing here.
 */
package com.google.android.gms.tapandpay.issuer;

import android.os.Parcel;
import android.os.Parcelable;

public final class CreatePushTokenizeSessionRequest implements Parcelable {
    public static final Creator<CreatePushTokenizeSessionRequest> CREATOR = new Creator<CreatePushTokenizeSessionRequest>() {
        @Override
        public CreatePushTokenizeSessionRequest createFromParcel(Parcel source) {
            return new CreatePushTokenizeSessionRequest();
        }

        @Override
        public CreatePushTokenizeSessionRequest[] newArray(int size) {
            return new CreatePushTokenizeSessionRequest[size];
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
