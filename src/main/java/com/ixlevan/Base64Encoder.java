package com.ixlevan;

import java.util.Base64;

/**
 * Standard Base64 text of bytes.
 */
public final class Base64Encoder {
    private Base64Encoder() {
    }

    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
