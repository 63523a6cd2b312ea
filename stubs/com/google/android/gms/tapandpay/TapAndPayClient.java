/*
 * Stand-in for the Tap and Pay client of Google Play services, a private device service that is not
 * here: the calls that PushTokenizeSessionFragment makes. zzad answers as a device without it.
 */
package com.google.android.gms.tapandpay;

import android.app.PendingIntent;

import com.google.android.gms.tapandpay.issuer.CreatePushTokenizeSessionRequest;
import com.google.android.gms.tasks.Task;

public abstract class TapAndPayClient {
    public abstract Task<String> getActiveWalletId();

    /** The intent that creates a push tokenize session for the request. */
    public abstract Task<PendingIntent> zza(CreatePushTokenizeSessionRequest request);

    /** The intent that completes the session with this id. */
    public abstract Task<PendingIntent> zzb(String sessionId);
}
