package callback;

import app.network.Callback;
import app.network.ActionCallback;
import app.network.PaymentActions;
import com.ixlevan.MethodValidator;
import com.ixlevan.AuthResponse;
import com.ixlevan.PollCallback;
import com.ixlevan.PollResponse;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

/**
 * Hands a response to the controller and reports failures to the callback.
 */
public final class ForwardingCallback implements PollCallback {
    public final AndroidControllerImpl controller;
    public final Callback callback;

    /**
     * Accepts a ActionCallback but keeps it as a Callback; only Callback methods are called on it here.
     */
    public ForwardingCallback(AndroidControllerImpl controller, ActionCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object result) {
        // Throws ClassCastException if the result is not an AuthResponse.
        final AuthResponse msg = (AuthResponse) result;
        controller.handleSignResponse(callback, msg);
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        callback.onFailure(e);
    }

    @Override
    public void onPoll(PollResponse pollResponse) {
        // k is replaced first, so any read of k inside C reflects this poll response.
        controller.cachedSession = MethodValidator.toSpan(pollResponse.session);
        controller.failTransition(callback, pollResponse.error, PaymentActions.Action.READY_TO_SIGN);
    }
}
