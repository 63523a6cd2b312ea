package com.ixlevan;

import java.util.Arrays;

/**
 * Overwrites key bytes with zeros once they are no longer needed.
 */
public final class SecureWipe {
    private SecureWipe() {
    }

    public static void wipe(byte[] bytes) {
        if (bytes != null) {
            Arrays.fill(bytes, (byte) 0);
        }
    }
}
