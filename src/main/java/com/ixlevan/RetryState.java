package com.ixlevan;

/**
 * Whether the androidx biometric prompt was cancelled after a failed attempt, so that the error it
 * reports next is that failure.
 */
public final class RetryState {
    public boolean retrying;
}
