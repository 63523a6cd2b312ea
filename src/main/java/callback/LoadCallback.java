/*
 * Turns the server's settings response into a SpanHolder and hands it to the caller. The
 * controller's state change to SETTINGS_LOADED and the clearing of its callbacks happen together
 * under the controller's lock. Failures, whether thrown or carried in the response, go through the
 * controller's failTransition with LOAD_SETTINGS_FAILED.
 */
package callback;

import app.network.Callback;
import app.network.Format;
import app.network.PaymentActions;
import app.network.Span;
import app.network.SpanHolder;
import com.ixlevan.MainThread;
import com.ixlevan.ResponseImpl;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;
import results.CompletionCallback;

/**
 * Ends a settings load: the server's settings as a SpanHolder (the PIN length as its start, the
 * session as its owner), or the failure.
 */
public final class LoadCallback implements CompletionCallback {
    public final AndroidControllerImpl controller;
    public final Callback callback;

    public LoadCallback(AndroidControllerImpl controller, Callback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        ResponseImpl response = (ResponseImpl) result;
        // A response can succeed at transport level yet carry an error, so it takes the failure
        // path and no settings are built.
        if (response.error != null) {
            onFailure(response.error);
            return;
        }
        Span span = new Span();
        span.setStart(response.start);
        // A missing owner stays null instead of being wrapped in a Format.
        span.setOwner(response.owner == null ? null : new Format(response.owner));
        SpanHolder settings = new SpanHolder();
        settings.setSpan(span);
        synchronized (controller) {
            controller.setState(PaymentActions.Action.SETTINGS_LOADED, callback);
            controller.clearCallbacks();
        }
        // Posted after the synchronized block, so the caller's callback runs without holding the
        // controller's lock.
        MainThread.post(new SuccessRunnable(callback, settings));
    }

    @Override
    public void onFailure(ErrorCodeException e) {
        synchronized (controller) {
            controller.failTransition(callback, e, PaymentActions.Action.LOAD_SETTINGS_FAILED);
        }
    }
}
