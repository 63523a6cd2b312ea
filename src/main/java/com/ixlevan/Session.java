package com.ixlevan;

import android.content.Context;

import app.errors2.ErrorCode;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.api.exception.UnexpectedException;
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * One client instance's parts, by its private id: its crypto, its store (preferences of its own,
 * tagged with the private id's hex digest, so that any id gives a valid tag, sealed with a key
 * derived from the app's id and the private id), its registration, its client service to the
 * authentication server, and the controller it was made for (whose settings a prompt reads). The
 * server's address and public key are settings: the system properties "ixlevan.server.url" and
 * "ixlevan.server.key" (the key X.509-encoded, in Base64).
 */
public final class Session {
    public static final String SERVER_URL_PROPERTY = "ixlevan.server.url";
    public static final String SERVER_KEY_PROPERTY = "ixlevan.server.key";

    public final Context context;
    public final String privateId;
    public final CryptoService cryptoService;
    public final PersistentStore store;
    public final AuthStorage storage;
    public final ClientService service;
    public AndroidControllerImpl controller;

    public Session(Context context, String privateId) throws ErrorCodeException {
        this.context = context;
        this.privateId = privateId;
        this.cryptoService = new CryptoService(context);
        byte[] secret = (context.getPackageName() + "/" + privateId).getBytes(StandardCharsets.UTF_8);
        String tag = ByteEncoder.toHex(cryptoService.digest2(ConfigKeys.DIGEST_ALGORITHM, privateId.getBytes(StandardCharsets.UTF_8)));
        this.store = new PersistentStore(new PreferenceStorage(context, tag, new DefaultCryptoProvider(cryptoService, secret)));
        this.storage = new AuthStorage(store);
        this.service = new ClientService(serverConfig(), new EncapsulationSession(cryptoService, serverKey()), storage);
    }

    public static ServerConfig serverConfig() throws ErrorCodeException {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null) {
            throw new UnexpectedException("no server address (" + SERVER_URL_PROPERTY + ")", ErrorCode.clientErrorConfiguration);
        }
        try {
            return new ServerConfig(new URL(url), RequestData.DEFAULT_TIMEOUT);
        } catch (MalformedURLException e) {
            throw new UnexpectedException(e.getMessage(), ErrorCode.clientErrorConfiguration);
        }
    }

    public static byte[] serverKey() {
        String key = System.getProperty(SERVER_KEY_PROPERTY);
        return key == null ? null : Base64.getDecoder().decode(key);
    }

    public Context getContext() {
        return context;
    }

    public PersistentStore getStore() {
        return store;
    }

    public AuthStorage getStorage() {
        return storage;
    }

    public CryptoService getCryptoService() {
        return cryptoService;
    }

    public ClientService getService() {
        return service;
    }
}
