package callback;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;
import com.ixlevan.gg;

public final class EventCallback implements g3.d_2 {
    public final AndroidControllerImpl controller;
    public final g3.c_2 callback;

    public EventCallback(AndroidControllerImpl pendingController, g3.c_2 userCallback) {
        controller = pendingController;
        callback = userCallback;
    }

    @Override
    public void onSuccess(final Object result) {
        final g3.r_2 response = (g3.r_2) result;
        // B() is called before the result is handed to gg.a; a non-r_2 result throws before
        // either.
        controller.B();
        gg.a(new SuccessRunnable(callback, response));
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        // Both failure states go through C; only e.c() decides between j0 and n0.
        final g3.o_2.a_2 errorState = (e.c()) ? g3.o_2.a_2.j0 : g3.o_2.a_2.n0;
        controller.C(callback, e, errorState);
    }

    @Override
    public void a(final g3.o_2.a_2 action) {
        // Callbacks that are not g3.d_2 receive no actions.
        if (callback instanceof g3.d_2) {
            final g3.d_2 actionCallback = (g3.d_2) callback;
            gg.a(new ActionRunnable(actionCallback, action));
        }
    }
}
