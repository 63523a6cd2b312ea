package callback;

import com.ixlevan.Ag;
import com.ixlevan.Q2_2;
import com.ixlevan.V5_2;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;
import com.ixlevan.gg;
import com.ixlevan.lh;

public final class ValidationCallback implements g3.c_2 {
    public final AndroidControllerImpl controller;
    public final g3.c_2 callback;

    public ValidationCallback(AndroidControllerImpl pendingController, g3.c_2 userCallback) {
        controller = pendingController;
        callback = userCallback;
    }

    @Override
    public void onSuccess(final Object response) {
        // The response must be a Q2_2; it is used only through its Ag type.
        final Ag result = (Q2_2) response;
        // The result is evaluated only while p is X; in any other state V5_2.a handles it with
        // o(lh.Y).
        if (controller.p == g3.o_2.a_2.X) {
            final ErrorCodeException error = result.e;
            if (error == null) {
                final g3.h_2 validated = new g3.h_2();
                controller.v(g3.o_2.a_2.W, callback);
                controller.B();
                gg.a(new SuccessRunnable(callback, validated));
            } else {
                // An error inside a successful response ends like a transport failure: C with
                // state Y.
                controller.C(callback, error, g3.o_2.a_2.Y);
            }
        } else {
            V5_2.a(controller, callback, controller.o(lh.Y));
        }
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        controller.C(callback, e, g3.o_2.a_2.Y);
    }
}
