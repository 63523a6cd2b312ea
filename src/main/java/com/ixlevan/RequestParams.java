package com.ixlevan;

import java.util.Map;
import java.util.List;

/**
 * A request as a task sends it: the settings it goes with, the endpoint it goes to, its form body
 * and the session it belongs to.
 */
public class RequestParams {
    public final RequestData data;
    public String endpoint;
    public Map<String, List<String>> body;
    public String session;

    public RequestParams(RequestData data) {
        this.data = data;
    }
}
