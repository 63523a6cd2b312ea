package com.ixlevan;

/**
 * The data a method keeps per device id in the store.
 */
public final class SessionSource {
    public final PersistentStore store;

    public SessionSource(PersistentStore store) {
        this.store = store;
    }

    public static String keyOf(String deviceId) {
        return "session." + deviceId;
    }

    /**
     * Removes the device's data in the open transaction.
     */
    public void clear(String deviceId) {
        store.remove(keyOf(deviceId));
    }
}
