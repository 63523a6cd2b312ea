package com.ixlevan;

import java.net.URL;

/**
 * Where the authentication server is and how long a request may take, in milliseconds.
 */
public final class ServerConfig {
    public final URL baseUrl;
    public int timeout;

    public ServerConfig(URL baseUrl, int timeout) {
        this.baseUrl = baseUrl;
        this.timeout = timeout;
    }
}
