package callback;

import app.network.Callback;
import app.network.ConfigInfo;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

/**
 * A removal in flight: the controller, the method it removes and the caller's callback.
 */
public final class ExchangeContext {
    public final AndroidControllerImpl controller;
    public final ConfigInfo request;
    public final Callback callback;

    public ExchangeContext(AndroidControllerImpl controller, ConfigInfo request, Callback callback) {
        this.controller = controller;
        this.request = request;
        this.callback = callback;
    }
}
