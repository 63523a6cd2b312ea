package com.ixlevan;

import android.os.Handler;
import android.os.Looper;

import app.network.Callback;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

/**
 * One framework biometric prompt: whether a failed attempt cancelled it (on brands whose prompt
 * stays open after a failure), and how its errors reach the callback (on the main thread).
 */
public final class BiometricSession {
    public boolean cancelledAfterFailure;

    public static void reportError(Callback callback, ErrorCodeException error) {
        new Handler(Looper.getMainLooper()).post(new ErrorDelivery(callback, error));
    }
}
