package com.ixlevan;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The integrity tokens got so far, by the nonce they were asked with.
 */
public final class NonceStore {
    public final Object lock = new Object();
    public final Map<String, TimedToken> tokens = new ConcurrentHashMap<>();
}
