package com.ixlevan;

/**
 * The running state of the string generator's seed mixing.
 */
public final class SeedState {
    public static long state;

    public SeedState(long seed) {
        state = seed;
    }
}
