/*
 * Ties key management, stored payload settings and a platform support check into one storage
 * object whose queries and encrypt calls go through keyManager. KeyConfig and EncryptedPayload are
 * built from the same session, password, alias and payload key, while SupportChecker works from
 * the Android context. encrypt picks a key by the session's connection state, creates a cipher and
 * pairs it with a fresh nonce in a DecryptTask, which either runs at once or goes to a streaming
 * or block strategy.
 */
package com.ixlevan;

import strings.StringDecoder;

import android.content.Context;

import app.network.AuthCallback;
import app.network.ConfigInfo;
import app.network.FragmentSession;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.api.exception.UnexpectedException;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public final class CipherBackedStorage
    extends AbstractIdentity
{

    public final KeyConfig keyManager;
    public final EncryptedPayload sessionStore;
    public final SupportChecker contextProvider;
    public final ReentrantGuard lock;

    public CipherBackedStorage(final Context context, final Session client, final CharSequence password)
    {
        // keyManager and sessionStore get identical client, password, alias and payload-key
        // arguments; only keyManager also takes ConfigInfo.DEFAULT.
        this.keyManager = new KeyConfig(ConfigInfo.DEFAULT, client, password, ConfigKeys.keyAlias, ConfigKeys.payloadKey);
        this.sessionStore = new EncryptedPayload(client, password, ConfigKeys.keyAlias, ConfigKeys.payloadKey);
        this.contextProvider = new SupportChecker(context);

        this.lock = new ReentrantGuard();
    }

    @Override
    public final ErrorCodeException createError()
    {
        return new UnexpectedException(StringDecoder.decode(7548));
    }

    @Override
    public final void clear()
        throws ErrorCodeException
    {
        this.lock.getClass();
        this.keyManager.clear();
    }

    @Override
    public final boolean isSupported()
    {
        return this.contextProvider.isSupported();
    }

    @Override
    public final ConfigInfo getKeyType()
    {
        return this.keyManager.configInfo;
    }

    @Override
    public final boolean isActivated()
    {
        // Activation is decided from keyManager's current type together with its activation key.
        return ActivationCheck.check(this.keyManager.configInfo, this.keyManager.activationKey);
    }

    @Override
    public final void encrypt(final AuthCallback callback, final ResponseHandler callback2)
        throws ErrorCodeException
    {
        // callback must be a FragmentSession; any other AuthCallback fails here with
        // ClassCastException before a key is fetched.
        final FragmentSession session = (FragmentSession)callback;
        // The connection flag selects which key keyManager returns, and the same flag later
        // decides whether the task runs inline.
        final SecretKey key = this.keyManager.keyFor(session.isConnected());
        this.keyManager.getClass();
        final Cipher cipher;
        try
        {
            cipher = CipherFactory.create(1, key);
        }
        catch (GeneralSecurityException ex) {
            // Cipher setup failures leave as whatever ExceptionMapper.map builds, so
            // GeneralSecurityException never escapes directly.
            throw ExceptionMapper.map(ex);
        }
        final CipherStrategy strategy = ClassAvailability.isAvailable() ? new StreamingStrategy() : new BlockStrategy();
        // Each call draws a new nonce, which the task receives together with this storage, the
        // cipher and the handler.
        final byte[] array = SessionState.newNonce();
        final DecryptTask task = new DecryptTask(this, array, cipher, callback2);
        // When connected, the task runs synchronously on the calling thread and the strategy goes
        // unused; otherwise execute gets the cipher, session, handler and task.
        if (session.isConnected()) {
            task.run();
        }
        else {
            strategy.execute(cipher, session, callback2, task);
        }
    }
}
