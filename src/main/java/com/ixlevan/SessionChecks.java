package com.ixlevan;

/**
 * Whether a session mode asks for the connection lookup: any mode but 0 does.
 */
public final class SessionChecks {
    private SessionChecks() {
    }

    public static boolean accepts(int mode) {
        return mode != 0;
    }
}
