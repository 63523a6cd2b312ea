package callback;

import app.network.ActionCallback;
import app.network.PaymentActions;

/**
 * Tells a state-aware callback of a new state when run.
 */
public final class StateCallback implements Runnable {
    public final ActionCallback callback;
    public final PaymentActions.Action action;

    public StateCallback(ActionCallback callback, PaymentActions.Action action) {
        this.callback = callback;
        this.action = action;
    }

    @Override
    public void run() {
        callback.onAction(action);
    }
}
