package callback;

import app.network.Callback;
import app.network.ActionCallback;
import app.network.PaymentActions;
import app.network.TokenBlob;
import com.ixlevan.MainThread;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

public final class ErrorHandlingCallback implements ActionCallback {
    public final AndroidControllerImpl controller;
    public final Callback callback;

    public ErrorHandlingCallback(AndroidControllerImpl pendingController, Callback userCallback) {
        controller = pendingController;
        callback = userCallback;
    }

    @Override
    public void onSuccess(final Object result) {
        // A result that is not a TokenBlob throws ClassCastException before clearCallbacks runs.
        final TokenBlob response = (TokenBlob) result;
        // clearCallbacks() runs before the result is posted to the main thread.
        controller.clearCallbacks();
        MainThread.post(new SuccessRunnable(callback, response));
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        final PaymentActions.Action errorState = (e.isRetryable()) ? PaymentActions.Action.READY_TO_SIGN : PaymentActions.Action.REQUEST_FAILED;
        controller.failTransition(callback, e, errorState);
    }

    @Override
    public void onAction(final PaymentActions.Action action) {
        // Actions reach only callbacks that also implement ActionCallback; plain Callback callbacks never
        // see them.
        if (callback instanceof ActionCallback) {
            final ActionCallback actionCallback = (ActionCallback) callback;
            MainThread.post(new StateCallback(actionCallback, action));
        }
    }
}
