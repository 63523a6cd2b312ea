package com.ixlevan;

/**
 * Gives an attribute's current value.
 */
public interface ValueSource {
    String provide();
}
