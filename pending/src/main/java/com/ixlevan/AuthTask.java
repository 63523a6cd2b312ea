package com.ixlevan;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

import app.network.Callback;
import results.CompletionCallback;

public final class AuthTask implements Runnable {
    public final WrappedResult session;
    public final Callback callback;

    public AuthTask(WrappedResult session, CompletionCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            RequestParams params = session.request;
            RequestData data = params.data;
            session.client.persist(data);

            session.progress.started = true;
            RestClient client = session.client.connect();
            RequestParams params1 = session.request;
            RequestContext context = new RequestContext(params1.endpoint, params1.body, session.progress);
            StringBuilder body = client.send(context);
            BaseResponse response = new ResponseImpl(body);
            session.progress.recordProgress(response.failed);

            callback.onSuccess(response);
        } catch (RuntimeException | ErrorCodeException e) {
            callback.onFailure(ErrorCodes.toErrorCodeException(e));
        }
    }
}
