/*
 * Finishes an enabling for the controller. On success it sets the state to ENABLED and clears the
 * controller's callbacks while holding the controller's lock, then hands the caller an empty
 * PaymentRecord. On failure it passes the error and ENABLE_FAILED to the controller's
 * failTransition under that same lock.
 */
package callback;

import app.network.Callback;
import app.network.PaymentActions;
import app.network.PaymentRecord;
import com.ixlevan.MainThread;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

/**
 * Ends an enabling: the controller is enabled, or the enabling failed.
 */
public final class EnableCallback implements Callback {
    public final AndroidControllerImpl controller;
    public final Callback callback;

    public EnableCallback(AndroidControllerImpl controller, Callback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        synchronized (controller) {
            controller.setState(PaymentActions.Action.ENABLED, callback);
            controller.clearCallbacks();
        }
        // The result is posted only after the lock is released, so the caller's callback never
        // runs while the controller is locked.
        MainThread.post(new SuccessRunnable(callback, new PaymentRecord()));
    }

    @Override
    public void onFailure(ErrorCodeException e) {
        synchronized (controller) {
            controller.failTransition(callback, e, PaymentActions.Action.ENABLE_FAILED);
        }
    }
}
