package com.ixlevan;

import app.network.AuthCallback;
import app.network.ConfigInfo;

/**
 * No user authentication: the device's registration alone. Active while the device is registered;
 * its proof is empty.
 */
public class NoAuthMethod extends StoredMethod {
    public NoAuthMethod(ConfigInfo method, Session session) {
        super(method, session);
    }

    @Override
    public boolean isActivated() {
        return session.getStorage().isActivated();
    }

    @Override
    public void handleRequest(AuthCallback request, ResponseHandler handler) {
        handler.onSuccess(new AuthResult(null, new byte[0], method.name(), null, null));
    }
}
