package com.ixlevan;

import app.network.AuthCallback;
import app.network.Callback;
import app.network.ConfigInfo;
import app.network.Handler2;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

/**
 * A method whose proof comes from key material of its own (the identity key, the biometric key).
 * Its subclasses name the method's parts in two ways (getIdentity or getKeyType, isDeletable or
 * isSupported, getError or createError, deactivate or clear, handleRequest or encrypt); each pair
 * is one part of AuthMethod, and a subclass overrides one name of each pair.
 */
public abstract class AbstractIdentity implements AuthMethod {

    public ConfigInfo getIdentity() {
        return getKeyType();
    }

    public ConfigInfo getKeyType() {
        return null;
    }

    @Override
    public ConfigInfo getAuthMethod() {
        return getIdentity();
    }

    public boolean isDeletable() {
        return false;
    }

    public boolean isSupported() {
        return isDeletable();
    }

    @Override
    public boolean isAvailable() {
        return isSupported();
    }

    public ErrorCodeException createError() {
        return null;
    }

    public ErrorCodeException getError() {
        return createError();
    }

    @Override
    public ErrorCodeException unexpectedError() {
        return getError();
    }

    public void clear() throws ErrorCodeException {
    }

    @Override
    public void deactivate() throws ErrorCodeException {
        clear();
    }

    public void handleRequest(AuthCallback request, ResponseHandler handler) {
    }

    public void encrypt(AuthCallback request, ResponseHandler handler) throws ErrorCodeException {
        handleRequest(request, handler);
    }

    @Override
    public void rejectUpdate(AuthCallback request, ResponseHandler handler) throws ErrorCodeException {
        encrypt(request, handler);
    }

    @Override
    public boolean canHandle(ConfigInfo configInfo) {
        return configInfo == getAuthMethod();
    }

    /**
     * Signs with this method: its proof for the handler goes to the callback.
     */
    @Override
    public void denyAuthentication(Handler2 handler, Callback callback) {
        rejectEnrollment(handler instanceof AuthCallback ? (AuthCallback) handler : null, callback);
    }

    @Override
    public void rejectStart() {
    }

    /**
     * Enrols this method: its proof for the request goes to the callback.
     */
    @Override
    public void rejectEnrollment(AuthCallback request, Callback callback) {
        try {
            rejectUpdate(request, new ResponseHandler(callback));
        } catch (ErrorCodeException e) {
            callback.onFailure(e);
        }
    }
}
