/*
 * Handles the result of a session fetch. While the controller is in FETCHING_SESSION, the
 * response's own error decides the outcome. No error moves the controller to SESSION_CLOSED,
 * clears its callbacks and posts a new PaymentHelper to the user's callback on the main thread,
 * while a present error becomes a FETCH_SESSION_FAILED transition. In any other state the
 * controller's wrong-state exception goes to ErrorDispatcher, and a request failure also becomes
 * FETCH_SESSION_FAILED.
 */
package callback;

import app.network.Callback;
import app.network.PaymentActions;
import app.network.PaymentHelper;
import com.ixlevan.MainThread;
import com.ixlevan.ErrorDispatcher;
import com.ixlevan.ConfigKeys;
import com.ixlevan.ResponseBuffer;
import com.ixlevan.BaseResponse;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

public final class ValidationCallback implements ResultCallback {
    public final AndroidControllerImpl controller;
    public final Callback callback;

    public ValidationCallback(AndroidControllerImpl pendingController, Callback userCallback) {
        controller = pendingController;
        callback = userCallback;
    }

    @Override
    public void onSuccess(final Object response) {
        // Any response that is not a ResponseBuffer throws ClassCastException here, before the
        // state is checked.
        final BaseResponse result = (ResponseBuffer) response;
        // The result is evaluated only while p is X; in any other state V5_2.a handles it with
        // o(ConfigKeys.FETCH_SESSION_NAME).
        if (controller.state == PaymentActions.Action.FETCHING_SESSION) {
            final ErrorCodeException error = result.error;
            if (error == null) {
                final PaymentHelper validated = new PaymentHelper();
                controller.setState(PaymentActions.Action.SESSION_CLOSED, callback);
                controller.clearCallbacks();
                MainThread.post(new SuccessRunnable(callback, validated));
            } else {
                controller.failTransition(callback, error, PaymentActions.Action.FETCH_SESSION_FAILED);
            }
        } else {
            ErrorDispatcher.dispatch(controller, callback, controller.wrongStateException(ConfigKeys.FETCH_SESSION_NAME));
        }
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        controller.failTransition(callback, e, PaymentActions.Action.FETCH_SESSION_FAILED);
    }
}
