package callback;

import com.ixlevan.Z4_2;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

/**
 * On success asks the backend to close the request's session; on failure closes the request's {@code Z4_2} directly,
 * ignoring any error while doing so.
 */
public final class RequestCallback implements g3.c_2 {
    public final AndroidControllerImpl controller;
    public final g3.f_2 request;

    public RequestCallback(AndroidControllerImpl controller, g3.f_2 request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void onSuccess(final Object result) {
        // The request is passed in its toString() form; CloseCallback later reads controller and
        // request from this object.
        controller.b.c.q(request.toString(), new CloseCallback(RequestCallback.this));
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        // The incoming exception is not passed on; only the close is attempted.
        try {
            final Z4_2 authMethod = controller.l.c(request);
            if (authMethod != null) {
                authMethod.d();
            }
        } catch (ErrorCodeException e2) {
            // ignored
        }
    }
}
