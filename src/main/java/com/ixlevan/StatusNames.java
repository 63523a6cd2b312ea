/*
 * Maps a geocoding status code to its name.
 */
package com.ixlevan;

/**
 * The names of the geocoding status codes.
 */
public final class StatusNames {
    private static final String[] NAMES = {null, "found", "no_permission", "no_fix", "not_geocoded", "no_geocoder",
            "io_failure", "failure", "timeout", "nothing_found"};

    private StatusNames() {
    }

    public static String toName(int code) {
        // Code 0 and codes out of range come back as the number in text: 0 gives "0", and 12 gives
        // "12".
        return code > 0 && code < NAMES.length ? NAMES[code] : Integer.toString(code);
    }
}
