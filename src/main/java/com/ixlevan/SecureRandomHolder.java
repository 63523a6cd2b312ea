package com.ixlevan;

import java.security.SecureRandom;

/**
 * The client's one source of random bytes.
 */
public final class SecureRandomHolder {
    private static final SecureRandomHolder INSTANCE = new SecureRandomHolder();

    public final SecureRandom random = new SecureRandom();

    public static SecureRandomHolder getInstance() {
        return INSTANCE;
    }
}
