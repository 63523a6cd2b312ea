package callback;

import app.network.BaseModel;
import app.network.Callback;
import app.network.PaymentActions;
import com.ixlevan.MainThread;
import com.ixlevan.RequestSnapshot;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

/**
 * Takes a request's answer: an entry request (clearPrompt) keeps it as the current AuthRequest,
 * any other as the current AuthResult; the controller is then ready to sign. A follow-up adapter
 * of the controller's own gets the result at once and goes on; the caller's callback gets it posted.
 */
public final class SessionCallback implements Callback {
    public final AndroidControllerImpl controller;
    public final Callback callback;
    public final boolean clearPrompt;

    public SessionCallback(AndroidControllerImpl controller, Callback callback, boolean clearPrompt) {
        this.controller = controller;
        this.callback = callback;
        this.clearPrompt = clearPrompt;
    }

    @Override
    public void onSuccess(Object response) {
        RequestSnapshot snapshot = (RequestSnapshot) response;
        BaseModel result;
        synchronized (controller) {
            if (clearPrompt) {
                controller.currentRequest = controller.createAuthRequest(snapshot);
                result = controller.currentRequest;
            } else {
                controller.currentResult = controller.createAuthResult(snapshot);
                result = controller.currentResult;
            }
            controller.setState(PaymentActions.Action.READY_TO_SIGN, callback);
            if (isFollowUp(callback)) {
                callback.onSuccess(result);
                return;
            }
            controller.clearCallbacks();
        }
        MainThread.post(new SuccessRunnable(callback, result));
    }

    @Override
    public void onFailure(ErrorCodeException e) {
        synchronized (controller) {
            controller.failTransition(callback, e, PaymentActions.Action.REQUEST_FAILED);
        }
    }

    public static boolean isFollowUp(Callback callback) {
        return callback instanceof MethodCallback || callback instanceof DisableCallback || callback instanceof RequestCallback;
    }
}
