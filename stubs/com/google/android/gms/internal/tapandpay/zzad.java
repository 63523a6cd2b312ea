/*
 * Stand-in for the Tap and Pay client that Google Play services would give (see TapAndPayClient): on
 * this device the service is not there, so every call fails with an ApiException.
 */
package com.google.android.gms.internal.tapandpay;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.android.gms.tapandpay.issuer.CreatePushTokenizeSessionRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class zzad extends TapAndPayClient {
    public zzad(Context context) {
    }

    private static <T> Task<T> unavailable() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Tap and Pay is not on this device")));
    }

    @Override
    public Task<String> getActiveWalletId() {
        return unavailable();
    }

    @Override
    public Task<PendingIntent> zza(CreatePushTokenizeSessionRequest request) {
        return unavailable();
    }

    @Override
    public Task<PendingIntent> zzb(String sessionId) {
        return unavailable();
    }
}
