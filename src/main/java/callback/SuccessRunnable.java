package callback;

import app.network.Callback;
/**
 * Wraps a success result as a Runnable so it can be posted to the main thread.
 */
public final class SuccessRunnable implements Runnable {
    public final Callback callback;
    public final Object t;

    public SuccessRunnable(Callback callback, Object t) {
        this.callback = callback;
        this.t = t;
    }

    @Override
    public void run() {
        callback.onSuccess(t);
    }
}
