package com.ixlevan;

/**
 * Builds a SessionInfo: each change goes to a fresh copy, so a built session never changes.
 */
public final class SessionInfoBuilder {
    public SessionInfo instance = new SessionInfo();
    private boolean built;

    public void copyOnWrite() {
        if (built) {
            SessionInfo copy = new SessionInfo();
            copy.id = instance.id;
            copy.expiry = instance.expiry;
            copy.type = instance.type;
            copy.start = instance.start;
            instance = copy;
            built = false;
        }
    }

    public SessionInfo build() {
        built = true;
        return instance;
    }
}
