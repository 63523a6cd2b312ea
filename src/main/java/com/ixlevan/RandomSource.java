package com.ixlevan;

/**
 * A part of the crypto service that the client's code names and calls nothing on.
 */
public final class RandomSource {
}
