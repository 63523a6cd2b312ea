/*
 * Finishes a deactivation request for the context held in owner. On success it deactivates the
 * request's AuthMethodHolder if one exists, moves the controller to DEACTIVATED, clears the
 * controller's callbacks and posts a new PaymentRecord to owner.callback on the main thread. An
 * ErrorCodeException from that sequence becomes a DEACTIVATE_FAILED transition. A request failure
 * or any poll response becomes REQUEST_FAILED.
 */
package callback;

import app.network.PaymentActions;
import app.network.PaymentRecord;
import com.ixlevan.MainThread;
import com.ixlevan.AuthMethodHolder;
import com.ixlevan.PollCallback;
import com.ixlevan.PollResponse;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

public final class ExchangeCallback implements PollCallback {
    public final ExchangeContext owner;

    public ExchangeCallback(ExchangeContext owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final Object msg) {
        // The AuthMethodHolder is closed before v and B; an ErrorCodeException there skips the success path
        // entirely.
        try {
            final AuthMethodHolder authMethod = owner.controller.authMethodRegistry.lookup(owner.request);
            if (authMethod != null) {
                authMethod.deactivate();
            }
            owner.controller.setState(PaymentActions.Action.DEACTIVATED, owner.callback);
            final PaymentRecord result = new PaymentRecord();
            // The result is posted only after setState and clearCallbacks return, so delivery
            // follows the state change.
            owner.controller.clearCallbacks();
            MainThread.post(new SuccessRunnable(owner.callback, result));
        } catch (ErrorCodeException e) {
            e.printStackTrace();
            owner.controller.failTransition(owner.callback, e, PaymentActions.Action.DEACTIVATE_FAILED);
        }
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        owner.controller.failTransition(owner.callback, e, PaymentActions.Action.REQUEST_FAILED);
    }

    @Override
    public void onPoll(PollResponse pollResponse) {
        // A poll response counts as a failure, with pollResponse.error passed as the error.
        owner.controller.failTransition(owner.callback, pollResponse.error, PaymentActions.Action.REQUEST_FAILED);
    }
}
