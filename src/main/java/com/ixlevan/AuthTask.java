/*
 * Runnable that sends one request of a RequestRunner and reports the result to a callback. It lets
 * the service prepare the request data and marks the shared progress state available. It sends
 * endpoint and body through the service's RestClient and wraps the reply in a ResponseImpl before
 * calling onSuccess. A RuntimeException or ErrorCodeException from any of these steps goes to
 * onFailure after ErrorCodes.wrap.
 */
package com.ixlevan;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

import app.network.Callback;
import results.CompletionCallback;

public final class AuthTask implements Runnable {
    public final RequestRunner session;
    public final Callback callback;

    public AuthTask(RequestRunner session, CompletionCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            RequestParams params = session.request;
            RequestData data = params.data;
            session.service.prepare(data);

            session.progress.available = true;
            RestClient client = session.service.getClient();
            RequestParams params1 = session.request;
            // The same ProgressState object travels inside the RequestInfo, so the client sees the
            // flag just set.
            RequestInfo context = new RequestInfo(params1.endpoint, params1.body, session.progress);
            StringBuilder body = client.send(context);
            BaseResponse response = new ResponseImpl(body);
            // The response's failed flag is stored on the progress state before the callback sees
            // the response.
            session.progress.setEnforced(response.failed);

            callback.onSuccess(response);
        } catch (RuntimeException | ErrorCodeException e) {
            // onSuccess runs inside the try, so a RuntimeException it throws also reaches
            // onFailure.
            callback.onFailure(ErrorCodes.wrap(e));
        }
    }
}
