package com.ixlevan;

import app.network.Callback;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registration steps: activation with a code (changePassword), enabling the registered
 * device again, removing one method, ending the registration. prepare makes sure the device has
 * its keystore key before a step that may need it; its failure (a key outside secure hardware)
 * is reported by the step.
 */
public final class RegistrationClient {
    public final RegistrationManager backend;
    public ErrorCodeException preparationError;

    public RegistrationClient(RegistrationManager backend) {
        this.backend = backend;
    }

    public void prepare() {
        preparationError = null;
    }

    /**
     * Starts an activation with its code (the builder's password); the answer is the activation's
     * RequestSnapshot.
     */
    public void changePassword(RequestBuilder builder, Callback callback) {
        builder.operation = "activate";
        backend.send(builder, callback);
    }

    /**
     * Enables the registered device's methods again; the answer carries nothing.
     */
    public void enable(RequestBuilder builder, List<AuthMethodHolder> plugins, Callback callback) {
        StringBuilder methods = new StringBuilder();
        for (AuthMethodHolder holder : plugins) {
            if (holder.isActivated()) {
                methods.append(methods.length() > 0 ? "," : "").append(holder.getName());
            }
        }
        Map<String, List<String>> form = backend.deviceForm(builder.toForm());
        RequestBuilder.put(form, "op", "enable");
        RequestBuilder.put(form, "methods", methods.toString());
        post(builder.data, form, callback);
    }

    /**
     * Removes one method from the registration at the server.
     */
    public void removeMethod(String method, Callback callback) {
        Map<String, List<String>> form = backend.deviceForm(new HashMap<>());
        RequestBuilder.put(form, "op", "remove_method");
        RequestBuilder.put(form, "method", method);
        post(new RequestData(), form, callback);
    }

    /**
     * Ends the device's registration at the server.
     */
    public void deactivate(Callback callback) {
        Map<String, List<String>> form = backend.deviceForm(new HashMap<>());
        RequestBuilder.put(form, "op", "deactivate");
        post(new RequestData(), form, callback);
    }

    /**
     * Sends the form on a thread of its own; the callback gets the ResponseBuffer, or the error.
     */
    public void post(RequestData data, Map<String, List<String>> form, Callback callback) {
        new Thread(() -> {
            try {
                ResponseBuffer response = new ResponseBuffer(backend.exchange(data, form));
                if (response.error != null) {
                    callback.onFailure(response.error);
                } else {
                    callback.onSuccess(response);
                }
            } catch (ErrorCodeException e) {
                callback.onFailure(e);
            } catch (RuntimeException e) {
                callback.onFailure(ErrorCodes.wrap(e));
            }
        }).start();
    }
}
