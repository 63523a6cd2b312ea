package callback;

import app.network.Callback;
import app.network.ConfigInfo;
import app.network.PaymentActions;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

/**
 * Goes on from an authenticated request to remove the method from the registration: the server
 * first, then the method's data on the device.
 */
public final class MethodCallback implements Callback {
    public final AndroidControllerImpl controller;
    public final Callback callback;
    public final ConfigInfo method;

    public MethodCallback(AndroidControllerImpl controller, Callback callback, ConfigInfo method) {
        this.controller = controller;
        this.callback = callback;
        this.method = method;
    }

    @Override
    public void onSuccess(Object result) {
        controller.setState(PaymentActions.Action.REQUESTING, callback);
        controller.backend.client.removeMethod(method.name(), new ExchangeCallback(new ExchangeContext(controller, method, callback)));
    }

    @Override
    public void onFailure(ErrorCodeException e) {
        callback.onFailure(e);
    }
}
