package com.ixlevan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The form fields of one request, each name with its values.
 */
public final class RequestForm {
    public final Map<String, List<String>> params;

    public RequestForm(Map<String, List<String>> params) {
        this.params = new HashMap<>(params);
    }
}
