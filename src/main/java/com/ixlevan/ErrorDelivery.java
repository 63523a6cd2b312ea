package com.ixlevan;

import app.network.Callback;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

/**
 * Hands one failure to a callback when run, the posted form of Callback.onFailure.
 */
public final class ErrorDelivery implements Runnable {
    public final Callback callback;
    public final ErrorCodeException error;

    public ErrorDelivery(Callback callback, ErrorCodeException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onFailure(error);
    }
}
