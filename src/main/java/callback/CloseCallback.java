/*
 * Reacts to the outcome of the session close request sent by RequestCallback, and in every case
 * tries to deactivate the request's AuthMethodHolder. Each PollCallback path looks the holder up
 * in the controller's authMethodRegistry by wrapper.request and deactivates it when one exists.
 * Any ErrorCodeException from the lookup or the deactivation is swallowed. onFailure and onPoll
 * first set the controller state to DEACTIVATE_FAILED with a null callback, and onSuccess changes
 * no state.
 */
package callback;

import app.network.PaymentActions;
import com.ixlevan.AuthMethodHolder;
import com.ixlevan.PollCallback;
import com.ixlevan.PollResponse;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

/**
 * Handles the result of the session close request by closing the request's {@code AuthMethodHolder}.
 */
public final class CloseCallback implements PollCallback {
    public final RequestCallback wrapper;

    public CloseCallback(RequestCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess(final Object result) {
        try {
            final AuthMethodHolder authMethod = wrapper.controller.authMethodRegistry.lookup(wrapper.request);
            // No AuthMethodHolder for the request means there is nothing to close.
            if (authMethod != null) {
                authMethod.deactivate();
            }
        } catch (ErrorCodeException e) {
            // ignored
        }
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        // Runs before the lookup, so the state is set even when the lookup or the deactivation
        // throws.
        wrapper.controller.setState(PaymentActions.Action.DEACTIVATE_FAILED, null);
        try {
            final AuthMethodHolder authMethod = wrapper.controller.authMethodRegistry.lookup(wrapper.request);
            if (authMethod != null) {
                authMethod.deactivate();
            }
        } catch (ErrorCodeException e2) {
            // ignored
        }
    }

    @Override
    public void onPoll(PollResponse pollResponse) {
        wrapper.controller.setState(PaymentActions.Action.DEACTIVATE_FAILED, null);
        try {
            final AuthMethodHolder authMethod = wrapper.controller.authMethodRegistry.lookup(wrapper.request);
            if (authMethod != null) {
                authMethod.deactivate();
            }
        } catch (ErrorCodeException e) {
            // ignored
        }
    }
}
