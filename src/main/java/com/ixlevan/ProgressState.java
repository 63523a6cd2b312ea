package com.ixlevan;

/**
 * How far a request got: whether it was sent, and whether the server enforced its answer (a
 * failed answer the client must not retry).
 */
public final class ProgressState {
    public volatile boolean available;
    public volatile boolean enforced;

    public void setEnforced(boolean enforced) {
        this.enforced = enforced;
    }
}
