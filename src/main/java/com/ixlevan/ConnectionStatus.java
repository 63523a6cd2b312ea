package com.ixlevan;

/**
 * How a geocoding attempt ended: a code (1 found, 2 no permission, 3 no fix, 4 not to geocode,
 * 5 no geocoder, 6 I/O failure, 7 other failure, 8 timed out, 9 nothing found) and a message.
 */
public final class ConnectionStatus {
    public final int code;
    public final String message;

    public ConnectionStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
