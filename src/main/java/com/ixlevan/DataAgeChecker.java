package com.ixlevan;

/**
 * Registration data older than a year is too old to use: the client must be activated again. A
 * time of 0 means no registration is stored and is never too old.
 */
public final class DataAgeChecker {
    public static final long MAX_AGE_MILLIS = 365L * 24 * 60 * 60 * 1000;

    private DataAgeChecker() {
    }

    public static boolean isTooOld(long registrationTime) {
        if (registrationTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - registrationTime > MAX_AGE_MILLIS;
    }
}
