/*
 * Builds a SecretBlob from a successful AuthResponse and hands it to the user's callback. The blob
 * takes the response token, an expiry applied by applyExpiry, a kind chosen from msg.type and the
 * response signature. The controller then moves to VERIFIED and clears its callbacks before the
 * blob is posted on the main thread. Failures go straight to the user's callback with no state
 * change.
 */
package callback;

import app.network.Callback;
import app.network.PaymentActions;
import app.network.BaseKey;
import app.network.SecretBlob;
import com.ixlevan.MainThread;
import com.ixlevan.AuthResponse;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

public final class ResponseCallback implements Callback {
    public final AndroidControllerImpl controller;
    public final Callback callback;

    public ResponseCallback(AndroidControllerImpl pendingController, Callback userCallback) {
        controller = pendingController;
        callback = userCallback;
    }

    @Override
    public void onSuccess(final Object result) {
        final AuthResponse msg = (AuthResponse) result;
        final SecretBlob secretBlob = new SecretBlob(msg.getToken());
        AndroidControllerImpl.applyExpiry(secretBlob, msg);
        // Only type 3 selects EXTENDED; every other value, including 0, selects STANDARD.
        if (msg.type != 3) {
            secretBlob.setKind(BaseKey.Kind.STANDARD);
        } else {
            secretBlob.setKind(BaseKey.Kind.EXTENDED);
        }
        secretBlob.setSignature(msg.signature);

        // setState and clearCallbacks are called on the controller before the result is posted.
        controller.setState(PaymentActions.Action.VERIFIED, callback);
        controller.clearCallbacks();
        MainThread.post(new SuccessRunnable(callback, secretBlob));
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        // Delivered on the calling thread, unlike the success result.
        callback.onFailure(e);
    }
}
