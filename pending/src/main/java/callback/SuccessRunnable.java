package callback;

/**
 * Wraps a success result as a Runnable so it can be handed to gg.a.
 */
public final class SuccessRunnable implements Runnable {
    public final g3.c_2 callback;
    public final Object t;

    public SuccessRunnable(g3.c_2 callback, Object t) {
        this.callback = callback;
        this.t = t;
    }

    @Override
    public void run() {
        callback.onSuccess(t);
    }
}
