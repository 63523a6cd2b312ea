package com.ixlevan;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The body of a connection's answer; an HTTP error status fails with IOException.
 */
public final class ConnectionStreams {
    private ConnectionStreams() {
    }

    public static InputStream openInput(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        if (status >= 400) {
            throw new IOException("HTTP " + status);
        }
        return connection.getInputStream();
    }
}
