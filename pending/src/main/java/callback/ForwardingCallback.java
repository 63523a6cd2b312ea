package callback;

import com.ixlevan.Mh;
import com.ixlevan.ac_2;
import com.ixlevan.e_2;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;
import com.ixlevan.x0_2;

/**
 * Hands a response to the controller and reports failures to the callback.
 */
public final class ForwardingCallback implements ac_2 {
    public final AndroidControllerImpl controller;
    public final g3.c_2 callback;

    /**
     * Accepts a g3.d_2 but keeps it as a g3.c_2; only c_2 methods are called on it here.
     */
    public ForwardingCallback(AndroidControllerImpl controller, g3.d_2 callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object result) {
        // Throws ClassCastException if the result is not an Mh.
        final Mh msg = (Mh) result;
        controller.u(callback, msg);
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        callback.onFailure(e);
    }

    @Override
    public void b(e_2 pollResponse) {
        // k is replaced first, so any read of k inside C reflects this poll response.
        controller.k = x0_2.a(pollResponse.b);
        controller.C(callback, pollResponse.h, g3.o_2.a_2.j0);
    }
}
