package com.ixlevan;

import app.errors2.CryptoException;
import app.network.AuthCallback;
import app.network.Callback;
import app.network.ConfigInfo;
import app.network.Handler2;
import app.network.TextPrompt;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.api.exception.UnexpectedException;

import java.nio.charset.StandardCharsets;

/**
 * A method whose proof is a text the user gives in a text prompt (a PIN, a password, a recovery
 * code): the SHA-256 of the text, so that the text itself never leaves the device.
 */
public abstract class TextMethod extends StoredMethod {
    protected TextMethod(ConfigInfo method, Session session) {
        super(method, session);
    }

    @Override
    public void encrypt(AuthCallback request, ResponseHandler handler) throws ErrorCodeException {
        handler.onSuccess(proofFor(request));
    }

    /**
     * Signs with the text the handler (a text prompt) carries.
     */
    @Override
    public void denyAuthentication(Handler2 handler, Callback callback) {
        try {
            callback.onSuccess(proofFor(handler));
        } catch (ErrorCodeException e) {
            callback.onFailure(e);
        }
    }

    public AuthResult proofFor(Handler2 handler) throws ErrorCodeException {
        if (!(handler instanceof TextPrompt) || ((TextPrompt) handler).getText() == null) {
            throw new UnexpectedException(ConfigKeys.METHOD_NOT_USABLE_MESSAGE + method);
        }
        byte[] text = ((TextPrompt) handler).getText().toString().getBytes(StandardCharsets.UTF_8);
        return new AuthResult(null, hash(session.getCryptoService(), text), method.name(), null, null);
    }

    /**
     * The text's hash as the server keeps it.
     */
    public static byte[] hash(CryptoService crypto, byte[] text) throws CryptoException {
        return crypto.digest2(ConfigKeys.DIGEST_ALGORITHM, text);
    }
}
