/*
 * Represents an authentication method that cannot be used: it reports itself unavailable, not
 * activated and unable to handle any configuration. denyAuthentication throws
 * AuthenticationMethodNotAllowedException with the clientErrorAuthMethodNotAllowed code. The
 * start, enrollment and update paths throw UnsupportedOperationException with a message that
 * embeds the held ConfigInfo. unexpectedError returns an UnexpectedException for the caller to
 * throw or pass on.
 */
package com.ixlevan;

import strings.StringDecoder;
import app.errors2.ErrorCode;
import app.network.AuthCallback;
import app.network.Callback;
import app.network.ConfigInfo;
import app.network.Handler2;
import com.ixlevan.encap.android.client.api.exception.AuthenticationMethodNotAllowedException;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.api.exception.UnexpectedException;

public final class DisabledAuthMethod implements AuthMethod {
    public final ConfigInfo authMethod;

    public DisabledAuthMethod(ConfigInfo configInfo) {
        this.authMethod = configInfo;
    }

    @Override
    public boolean canHandle(ConfigInfo configInfo) {
        return false;
    }

    @Override
    public void denyAuthentication(Handler2 handler2, Callback callback) throws AuthenticationMethodNotAllowedException {
        String errPrefix = ConfigKeys.ERROR_PREFIX;
        // The message joins the handler's string form, a separator and its config; a null handler2
        // fails with NullPointerException at the getConfig call.
        String str = handler2 + ConfigKeys.ERROR_SEPARATOR + handler2.getConfig();
        throw new AuthenticationMethodNotAllowedException(errPrefix + str, null, ErrorCode.clientErrorAuthMethodNotAllowed);
    }

    @Override
    public ErrorCodeException unexpectedError() {
        // Returned, not thrown, so callers decide whether to raise it.
        return new UnexpectedException(StringDecoder.decode(9656));
    }

    @Override
    public void rejectStart() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(9657));
        sb.append(StringDecoder.decode(9658));
        // Each reject message is two decoded fragments, the ConfigInfo text and a suffix; a null
        // ConfigInfo throws NullPointerException here instead of UnsupportedOperationException.
        sb.append(this.authMethod.toString());
        sb.append(ConfigKeys.STATE_SUFFIX);
        throw new UnsupportedOperationException(sb.toString());
    }

    @Override
    public void rejectEnrollment(AuthCallback authCallback, Callback callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(9659));
        sb.append(StringDecoder.decode(9660));
        sb.append(this.authMethod.toString());
        sb.append(ConfigKeys.ACTION_SUFFIX);
        throw new UnsupportedOperationException(sb.toString());
    }

    @Override
    public void rejectUpdate(AuthCallback authCallback, ResponseHandler responseHandler) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(9661));
        sb.append(StringDecoder.decode(9662));
        sb.append(this.authMethod.toString());
        sb.append(ConfigKeys.ACTION_SUFFIX);
        throw new UnsupportedOperationException(sb.toString());
    }

    @Override
    public ConfigInfo getAuthMethod() {
        return this.authMethod;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isActivated() {
        return false;
    }
}
