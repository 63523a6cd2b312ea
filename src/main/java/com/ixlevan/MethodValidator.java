package com.ixlevan;

import app.errors2.ErrorCode;
import app.network.ConfigInfo;
import app.network.Format;
import app.network.Span;
import com.ixlevan.encap.android.client.api.exception.AuthenticationMethodNotAllowedException;

/**
 * Checks of the method an operation names, and the span a session stands for.
 */
public final class MethodValidator {
    private MethodValidator() {
    }

    /**
     * The session as a span: PIN length (start), expiry in seconds (end), and the session id.
     */
    public static Span toSpan(SessionInfo session) {
        Span span = new Span();
        if (session != null) {
            span.setStart(session.start);
            span.setEnd((int) session.expiry);
            span.setOwner(session.id == null ? null : new Format(session.id));
        }
        return span;
    }

    /**
     * The holder must be a working method of this client.
     */
    public static void requireSupported(ConfigInfo method, AuthMethodHolder holder) throws AuthenticationMethodNotAllowedException {
        if (!(holder instanceof AuthMethod) || !((AuthMethod) holder).isAvailable()) {
            throw new AuthenticationMethodNotAllowedException(ConfigKeys.METHOD_NOT_USABLE_MESSAGE + method, null, ErrorCode.clientErrorAuthMethodUnavailable);
        }
    }

    /**
     * When the server asks for a method (key), the handler's method must be that one.
     */
    public static void checkKey(String keyName, String key) throws AuthenticationMethodNotAllowedException {
        if (key != null && !key.equals(keyName)) {
            throw new AuthenticationMethodNotAllowedException(ConfigKeys.METHOD_NOT_ALLOWED_MESSAGE + keyName, null, ErrorCode.clientErrorAuthMethodNotAllowed);
        }
    }
}
