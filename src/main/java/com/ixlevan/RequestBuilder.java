package com.ixlevan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One controller request: its operation, the client's tag, the reference and parameters of the
 * operation, the session it names (summary) and a password; toForm gives its form fields.
 */
public final class RequestBuilder extends RequestParams {
    public String operation;
    public String clientTag;
    public String reference;
    public Map<String, String> parameters;
    public CharSequence summary;
    public String password;

    public RequestBuilder(RequestData data) {
        super(data);
    }

    public Map<String, List<String>> toForm() {
        Map<String, List<String>> form = new HashMap<>(data.getBody());
        put(form, "op", operation);
        put(form, "clientTag", clientTag);
        put(form, "reference", reference);
        put(form, "session", summary == null ? session : summary.toString());
        put(form, "password", password);
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                put(form, "param." + entry.getKey(), entry.getValue());
            }
        }
        if (body != null) {
            form.putAll(body);
        }
        return form;
    }

    public static void put(Map<String, List<String>> form, String key, String value) {
        if (value != null) {
            form.put(key, new ArrayList<>(Arrays.asList(value)));
        }
    }
}
