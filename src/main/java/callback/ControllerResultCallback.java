package callback;

import app.network.Callback;
import app.network.PaymentActions;
import com.ixlevan.MethodValidator;
import com.ixlevan.AuthResponse;
import com.ixlevan.PollCallback;
import com.ixlevan.PollResponse;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

/**
 * Passes successful messages to the controller and failures straight to the callback.
 */
public final class ControllerResultCallback implements PollCallback {
    public final AndroidControllerImpl controller;
    public final Callback callback;

    public ControllerResultCallback(AndroidControllerImpl controller, Callback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object result) {
        // A result that is not an AuthResponse throws ClassCastException here.
        final AuthResponse msg = (AuthResponse) result;
        controller.handleSignResponse(callback, msg);
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        callback.onFailure(e);
    }

    @Override
    public void onPoll(PollResponse pollResponse) {
        // Updates k before C runs, so any read of k inside C sees the value derived from
        // pollResponse.session.
        controller.cachedSession = MethodValidator.toSpan(pollResponse.session);
        controller.failTransition(callback, pollResponse.error, PaymentActions.Action.READY_TO_SIGN);
    }
}
