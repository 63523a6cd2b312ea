package com.ixlevan;

/**
 * A system property of the device, read through the platform's property lookup; null when it
 * can't be read.
 */
public final class PropertyReader {
    private PropertyReader() {
    }

    public static String read(String name) {
        return ReflectiveLookup.lookupString(name);
    }
}
