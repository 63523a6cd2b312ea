package com.ixlevan;

/**
 * A session's request for device attributes: its mode and how long the connection lookup may take.
 */
public interface SessionRequest {
    int getSessionMode();

    long getTimeoutMillis();
}
