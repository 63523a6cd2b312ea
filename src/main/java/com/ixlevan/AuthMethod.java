package com.ixlevan;

import app.network.AuthCallback;
import app.network.Callback;
import app.network.ConfigInfo;
import app.network.Handler2;
import com.ixlevan.encap.android.client.api.exception.AuthenticationMethodNotAllowedException;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

/**
 * An authentication method: it enrols (rejectEnrollment), answers a challenge with its proof
 * (rejectUpdate), signs for a handler (denyAuthentication) and starts its own work (rejectStart).
 * The names are those of the disabled method, which refuses each of them.
 */
public interface AuthMethod extends AuthMethodHolder {
    boolean canHandle(ConfigInfo configInfo);

    void denyAuthentication(Handler2 handler, Callback callback) throws AuthenticationMethodNotAllowedException;

    ErrorCodeException unexpectedError();

    void rejectStart();

    void rejectEnrollment(AuthCallback request, Callback callback);

    void rejectUpdate(AuthCallback request, ResponseHandler handler) throws ErrorCodeException;

    ConfigInfo getAuthMethod();

    boolean isAvailable();

    @Override
    boolean isActivated();

    @Override
    default String getName() {
        return getAuthMethod().name();
    }

    @Override
    default boolean isAllowed() {
        return isAvailable();
    }

    @Override
    default void deactivate() throws ErrorCodeException {
    }
}
