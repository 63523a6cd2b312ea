package callback;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;
import com.ixlevan.gg;

public final class ErrorHandlingCallback implements g3.d_2 {
    public final AndroidControllerImpl controller;
    public final g3.c_2 callback;

    public ErrorHandlingCallback(AndroidControllerImpl pendingController, g3.c_2 userCallback) {
        controller = pendingController;
        callback = userCallback;
    }

    @Override
    public void onSuccess(final Object result) {
        // A result that is not a g3.r_2 throws ClassCastException before B runs.
        final g3.r_2 response = (g3.r_2) result;
        // B() runs before the result is handed to gg.a.
        controller.B();
        gg.a(new SuccessRunnable(callback, response));
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        final g3.o_2.a_2 errorState = (e.c()) ? g3.o_2.a_2.j0 : g3.o_2.a_2.n0;
        controller.C(callback, e, errorState);
    }

    @Override
    public void a(final g3.o_2.a_2 action) {
        // Actions reach only callbacks that also implement g3.d_2; plain g3.c_2 callbacks never
        // see them.
        if (callback instanceof g3.d_2) {
            final g3.d_2 actionCallback = (g3.d_2) callback;
            gg.a(new ActionRunnable(actionCallback, action));
        }
    }
}
