package com.ixlevan;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends one request's form through the encapsulating client and gives the server's answer text;
 * a failure on the way becomes the client's error. A runner's request adds its own fields and the
 * device's registration.
 */
public final class RestClient {
    public final ClientService service;
    public final SecureHttpClient http;

    public RestClient(ClientService service, SecureHttpClient http) {
        this.service = service;
        this.http = http;
    }

    public StringBuilder send(RequestInfo info) throws ErrorCodeException {
        Map<String, List<String>> form = new HashMap<>();
        if (info.body != null) {
            form.putAll(info.body);
        }
        if (service.owner != null && service.owner.request != null) {
            form.putAll(service.owner.request.toForm());
            CharSequence registration = service.storage.getSummary();
            RequestBuilder.put(form, "device", registration == null ? null : registration.toString());
            RequestBuilder.put(form, "version", strings.StringDecoder.decode(9638));
        }
        if (info.session != null) {
            RequestBuilder.put(form, "session", info.session);
        }
        info.progress.available = true;
        try {
            return http.exchangeEncrypted(new RequestForm(form));
        } catch (RuntimeException e) {
            throw NetworkErrorMapper.fromException(e, 0);
        } catch (Exception e) {
            throw ErrorCodes.wrap(e);
        }
    }
}
