package callback;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;
import com.ixlevan.gg;
import com.ixlevan.rm;
import com.ixlevan.x0_2;

import java.util.List;

public final class StatusCallback implements g3.c_2 {
    public final AndroidControllerImpl controller;
    public final g3.c_2 callback;

    public StatusCallback(AndroidControllerImpl controller, g3.c_2 callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object response) {
        final rm result = (rm) response;
        final g3.y_2 allowedMethods = new g3.y_2();
        // e is called twice on result.f; l.b gets the first list and g the second.
        final List allowed = g3.f_2.e(result.f);
        allowedMethods.l(controller.l.b(allowed, result));
        allowedMethods.g(g3.f_2.e(result.f));
        // k is replaced before its copy goes into allowedMethods, so both hold the value from
        // result.b.
        controller.k = x0_2.a(result.b);
        allowedMethods.e(controller.k);
        allowedMethods.f(result.b.C);
        controller.m = allowedMethods;

        controller.v(g3.o_2.a_2.d0, callback);
        // m is read after v, so if v replaces m the callback gets the replacement.
        final g3.y_2 current = controller.m;
        controller.B();
        gg.a(new SuccessRunnable(callback, current));
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        controller.C(callback, e, g3.o_2.a_2.h0);
    }
}
