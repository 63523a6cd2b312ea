package com.ixlevan;

import java.util.List;

/**
 * A request's answer as the controller reads it: the request id, the offered methods and the
 * grace-period ones (names), the method the server asks for (details), the session, and the
 * challenge to answer.
 */
public final class RequestSnapshot {
    public final String id;
    public final List<String> authMethods;
    public final List<String> gracePeriodMethods;
    public final String details;
    public final SessionInfo session;
    public final byte[] challenge;

    @SuppressWarnings("unchecked")
    public RequestSnapshot(JsonPageList page) {
        this.id = page.id;
        this.authMethods = page.items;
        this.gracePeriodMethods = page.tags;
        this.details = page.details;
        this.challenge = page.firstData;
        SessionInfo info = page.session != null ? page.session : new SessionInfo();
        info.id = page.url != null && !page.url.isEmpty() ? page.url : page.id;
        info.start = page.firstCount;
        this.session = info;
    }
}
