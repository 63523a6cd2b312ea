package com.ixlevan;

import lombok.SneakyThrows;

/**
 * The client's registration as stored: activated once the server registered the device; the
 * summary is the registration's id.
 */
public final class AuthStorage {
    public static final String REGISTRATION_KEY = "registration";
    public static final String REGISTRATION_TIME_KEY = "registration.time";

    public final PersistentStore store;

    public AuthStorage(PersistentStore store) {
        this.store = store;
    }

    /**
     * A storage or integrity failure is thrown as it is, though undeclared.
     */
    @SneakyThrows
    public boolean isActivated() {
        return store.contains(REGISTRATION_KEY);
    }

    @SneakyThrows
    public CharSequence getSummary() {
        return store.contains(REGISTRATION_KEY) ? store.getString(REGISTRATION_KEY) : null;
    }

    @SneakyThrows
    public long getRegistrationTime() {
        return store.contains(REGISTRATION_TIME_KEY) ? store.getLong(REGISTRATION_TIME_KEY) : 0L;
    }
}
