package callback;

import app.network.Callback;
import app.network.PaymentActions;
import app.network.ConfigInfo;
import app.network.PagedResult;
import com.ixlevan.MainThread;
import com.ixlevan.MethodValidator;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;
import com.ixlevan.RequestSnapshot;

import java.util.List;

public final class StatusCallback implements Callback {
    public final AndroidControllerImpl controller;
    public final Callback callback;

    public StatusCallback(AndroidControllerImpl controller, Callback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object response) {
        final RequestSnapshot result = (RequestSnapshot) response;
        final PagedResult allowedMethods = new PagedResult();
        // parseList is called twice on result.authMethods; setAuthMethods gets the first list and
        // setAllMethods the second.
        final List allowed = ConfigInfo.parseList(result.authMethods);
        allowedMethods.setAuthMethods(controller.authMethodRegistry.filterSupported(allowed, result));
        allowedMethods.setAllMethods(ConfigInfo.parseList(result.authMethods));
        // cachedSession is replaced before its copy goes into allowedMethods, so both hold the value from
        // result.session.
        controller.cachedSession = MethodValidator.toSpan(result.session);
        allowedMethods.setSpan(controller.cachedSession);
        allowedMethods.setPageSize(result.session.start);
        controller.allowedMethods = allowedMethods;

        controller.setState(PaymentActions.Action.READY_TO_VERIFY, callback);
        // allowedMethods is read after setState, so if setState replaces it the callback gets the
        // replacement.
        final PagedResult current = controller.allowedMethods;
        controller.clearCallbacks();
        MainThread.post(new SuccessRunnable(callback, current));
    }

    @Override
    public void onFailure(final ErrorCodeException e) {
        controller.failTransition(callback, e, PaymentActions.Action.VERIFY_FAILED);
    }
}
