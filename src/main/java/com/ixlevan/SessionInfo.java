package com.ixlevan;

import java.io.Serializable;

/**
 * The session an answer belongs to: its id, its kind, when it expires (seconds) and the length of
 * the PIN it asks for (start).
 */
public final class SessionInfo implements Serializable {
    public String id;
    public long expiry;
    public SessionType type;
    public int start;

    public static SessionInfoBuilder newBuilder() {
        return new SessionInfoBuilder();
    }

    public static void setExpiry(SessionInfo info, long expiry) {
        info.expiry = expiry;
    }

    public static void setType(SessionInfo info, SessionType type) {
        info.type = type;
    }
}
