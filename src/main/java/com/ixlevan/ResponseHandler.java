package com.ixlevan;

import app.network.Callback;

/**
 * Where a method's answer goes: its result to onSuccess, its failure to the error handler's
 * callback (this handler's own unless another is given).
 */
public class ResponseHandler {
    public final Callback callback;
    public final ResponseHandler errorHandler;

    public ResponseHandler(Callback callback) {
        this.callback = callback;
        this.errorHandler = this;
    }

    public ResponseHandler(Callback callback, ResponseHandler errorHandler) {
        this.callback = callback;
        this.errorHandler = errorHandler;
    }

    public void onSuccess(Object result) {
        callback.onSuccess(result);
    }
}
