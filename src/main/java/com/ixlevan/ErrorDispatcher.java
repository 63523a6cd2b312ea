package com.ixlevan;

import app.network.Callback;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

/**
 * Reports an error of a call that was refused (wrong state, operation in progress) without
 * touching the operation that runs: neither the state nor the held callbacks change.
 */
public final class ErrorDispatcher {
    private ErrorDispatcher() {
    }

    public static void dispatch(AndroidControllerImpl controller, Callback callback, ErrorCodeException error) {
        MainThread.post(new ErrorDelivery(callback, error));
    }
}
