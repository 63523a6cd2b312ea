package com.ixlevan;

import java.util.List;
import java.util.Map;

/**
 * What the REST client sends: the session (or endpoint) it names, the form body, and the progress
 * it reports into.
 */
public final class RequestInfo {
    public final String session;
    public final Map<String, List<String>> body;
    public final ProgressState progress;

    public RequestInfo(String session, Map<String, List<String>> body, ProgressState progress) {
        this.session = session;
        this.body = body;
        this.progress = progress;
    }
}
