/*
 * A Runnable that sends one prepared request and reports the outcome to a callback. run marks the
 * request's progress as available and lets the service prepare the request data. It then sends the
 * session, body and progress through the service's client, wraps the reply in a ResponseBuffer and
 * records the reply's failed flag on the progress before calling onSuccess.
 */
package com.ixlevan;

import callback.ResultCallback;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import app.network.Callback;

public final class FetchTask implements Runnable {
    /**
     * Holds the ResultCallback passed to the constructor, typed as Callback.
     */
    public final Callback callback;
    public final RequestRunner request;

    public FetchTask(final RequestRunner request, final ResultCallback resultCallback) {
        super();
        this.request = request;
        this.callback = resultCallback;
    }
    
    @Override
    public final void run() {
        try {
            final PendingRequest fetchChallenge = request;
            final RequestData data = fetchChallenge.request.data;
            final ProgressState progress = fetchChallenge.progress;
            // Set before prepare and send run, so it stays true even if either of them throws.
            progress.available = true;
            request.service.prepare(data);
            final BaseResponse response = new ResponseBuffer(request.service.getClient().send(new RequestInfo(request.request.session, data.getBody(), request.progress)));
            request.progress.setEnforced(response.failed);
            this.callback.onSuccess(response);
        }
        catch (RuntimeException | ErrorCodeException e) {
            // wrap passes an ErrorCodeException through and turns a RuntimeException into
            // UnexpectedException; a RuntimeException thrown by onSuccess itself also lands here,
            // so onFailure then follows.
            this.callback.onFailure(ErrorCodes.wrap(e));
        }
    }
}
