package com.ixlevan;

import app.network.Callback;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

import java.util.List;
import java.util.Map;

/**
 * The client's side of the registration with the authentication server: sends the controller's
 * requests (each on a thread of its own, answering through the callback), keeps when the device
 * was registered, the runner of the task requests and the client of the registration steps.
 */
public final class RegistrationManager {
    public final Session session;
    public long registrationTime;
    public final RequestRunner runner;
    public final RegistrationClient client;

    public RegistrationManager(Session session) {
        this.session = session;
        this.registrationTime = session.getStorage().getRegistrationTime();
        this.runner = new WrappedResult(session);
        this.client = new RegistrationClient(this);
    }

    /**
     * Sends a request; the answer reaches the callback as a RequestSnapshot, or the server's error.
     */
    public void send(RequestBuilder builder, Callback callback) {
        Map<String, List<String>> form = deviceForm(builder.toForm());
        new Thread(() -> {
            try {
                JsonPageList page = new JsonPageList(exchange(builder.data, form));
                if (page.error != null) {
                    callback.onFailure(page.error);
                } else {
                    callback.onSuccess(new RequestSnapshot(page));
                }
            } catch (ErrorCodeException e) {
                callback.onFailure(e);
            } catch (RuntimeException e) {
                callback.onFailure(ErrorCodes.wrap(e));
            }
        }).start();
    }

    /**
     * The settings take effect with the next request, which carries them.
     */
    public void onSettingsChanged() {
        registrationTime = session.getStorage().getRegistrationTime();
    }

    /**
     * The form with the device's registration and the client's version added.
     */
    public Map<String, List<String>> deviceForm(Map<String, List<String>> form) {
        CharSequence registration = session.getStorage().getSummary();
        RequestBuilder.put(form, "device", registration == null ? null : registration.toString());
        RequestBuilder.put(form, "version", strings.StringDecoder.decode(9638));
        return form;
    }

    public StringBuilder exchange(RequestData data, Map<String, List<String>> form) throws ErrorCodeException {
        session.getService().prepare(data);
        return session.getService().getClient().send(new RequestInfo(null, form, new ProgressState()));
    }

    /**
     * Records the registration the server answered with, now.
     */
    public void storeRegistration(String registration) throws ErrorCodeException {
        long now = System.currentTimeMillis();
        PersistentStore store = session.getStore();
        store.runInTransaction(() -> {
            store.putString(AuthStorage.REGISTRATION_KEY, registration);
            store.putLong(AuthStorage.REGISTRATION_TIME_KEY, now);
            store.putString(ConfigKeys.VERSION_KEY, strings.StringDecoder.decode(9638));
        });
        registrationTime = now;
    }
}
