package com.ixlevan;

/**
 * Overwrites key material in place; null is left alone.
 */
public final class ArrayWiper {
    private ArrayWiper() {
    }

    public static void clear(byte[] bytes) {
        SecureWipe.wipe(bytes);
    }
}
