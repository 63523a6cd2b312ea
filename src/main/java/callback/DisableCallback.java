package callback;

import app.network.Callback;
import app.network.ConfigInfo;
import app.network.PaymentActions;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

/**
 * Goes on from an authenticated request to end the registration: at the server, then on the
 * device (the device method's data, which is all of it).
 */
public final class DisableCallback implements Callback {
    public final AndroidControllerImpl controller;
    public final Callback callback;

    public DisableCallback(AndroidControllerImpl controller, Callback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        controller.setState(PaymentActions.Action.REQUESTING, callback);
        controller.backend.client.deactivate(new ExchangeCallback(new ExchangeContext(controller, ConfigInfo.DEVICE, callback)));
    }

    @Override
    public void onFailure(ErrorCodeException e) {
        callback.onFailure(e);
    }
}
