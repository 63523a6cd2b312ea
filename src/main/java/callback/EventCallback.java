package callback;

import app.network.Callback;
import app.network.ActionCallback;
import app.network.PaymentActions;
import app.network.TokenBlob;
import com.ixlevan.MainThread;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

public final class EventCallback implements ActionCallback {
    public final AndroidControllerImpl controller;
    public final Callback callback;

    public EventCallback(AndroidControllerImpl pendingController, Callback userCallback) {
        controller = pendingController;
        callback = userCallback;
    }

    @Override
    public void onSuccess(final Object result) {
        final TokenBlob response = (TokenBlob) result;
        // clearCallbacks() is called before the result is handed to the user's callback; a result
        // that is not a TokenBlob throws before either.
        controller.clearCallbacks();
        MainThread.post(new SuccessRunnable(callback, response));
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        // Both failure states go through C; only e.isRetryable() decides between j0 and n0.
        final PaymentActions.Action errorState = (e.isRetryable()) ? PaymentActions.Action.READY_TO_SIGN : PaymentActions.Action.REQUEST_FAILED;
        controller.failTransition(callback, e, errorState);
    }

    @Override
    public void onAction(final PaymentActions.Action action) {
        // Callbacks that are not ActionCallback receive no actions.
        if (callback instanceof ActionCallback) {
            final ActionCallback actionCallback = (ActionCallback) callback;
            MainThread.post(new StateCallback(actionCallback, action));
        }
    }
}
