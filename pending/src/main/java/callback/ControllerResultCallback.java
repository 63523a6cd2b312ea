package callback;

import com.ixlevan.Mh;
import com.ixlevan.ac_2;
import com.ixlevan.e_2;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;
import com.ixlevan.x0_2;

/**
 * Passes successful messages to the controller and failures straight to the callback.
 */
public final class ControllerResultCallback implements ac_2 {
    public final AndroidControllerImpl controller;
    public final g3.c_2 callback;

    public ControllerResultCallback(AndroidControllerImpl controller, g3.c_2 callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object result) {
        // A result that is not an Mh throws ClassCastException here.
        final Mh msg = (Mh) result;
        controller.u(callback, msg);
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        callback.onFailure(e);
    }

    @Override
    public void b(e_2 pollResponse) {
        // Updates k before C runs, so any read of k inside C sees the value derived from
        // pollResponse.b.
        controller.k = x0_2.a(pollResponse.b);
        controller.C(callback, pollResponse.h, g3.o_2.a_2.j0);
    }
}
