package callback;

import com.ixlevan.Mh;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;
import com.ixlevan.gg;

public final class ResponseCallback implements g3.c_2 {
    public final AndroidControllerImpl controller;
    public final g3.c_2 callback;

    public ResponseCallback(AndroidControllerImpl pendingController, g3.c_2 userCallback) {
        controller = pendingController;
        callback = userCallback;
    }

    @Override
    public void onSuccess(final Object result) {
        final Mh msg = (Mh) result;
        final g3.q_2 secretBlob = new g3.q_2(msg.a());
        AndroidControllerImpl.w(secretBlob, msg);
        // Only g == 3 selects X; every other value, including 0, selects W.
        if (msg.g != 3) {
            secretBlob.e(g3.s_2.a_2.W);
        } else {
            secretBlob.e(g3.s_2.a_2.X);
        }
        // All setters run before the blob is posted, so the callback gets it fully filled.
        secretBlob.f(msg.j);

        // v and B are called on the controller before the result goes to gg.a.
        controller.v(g3.o_2.a_2.g0, callback);
        controller.B();
        gg.a(new SuccessRunnable(callback, secretBlob));
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        callback.onFailure(e);
    }
}
