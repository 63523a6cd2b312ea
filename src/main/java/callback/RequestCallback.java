package callback;

import app.network.Callback;
import app.network.ConfigInfo;
import com.ixlevan.AuthMethodHolder;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

/**
 * On success asks the backend to close the request's session; on failure closes the request's {@code AuthMethodHolder} directly,
 * ignoring any error while doing so.
 */
public final class RequestCallback implements Callback {
    public final AndroidControllerImpl controller;
    public final ConfigInfo request;

    public RequestCallback(AndroidControllerImpl controller, ConfigInfo request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void onSuccess(final Object result) {
        // The request is passed in its toString() form; CloseCallback later reads controller and
        // request from this object.
        controller.backend.client.removeMethod(request.toString(), new CloseCallback(RequestCallback.this));
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        // The incoming exception is not passed on; only the close is attempted.
        try {
            final AuthMethodHolder authMethod = controller.authMethodRegistry.lookup(request);
            if (authMethod != null) {
                authMethod.deactivate();
            }
        } catch (ErrorCodeException e2) {
            // ignored
        }
    }
}
