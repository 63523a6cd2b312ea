package com.ixlevan;

/**
 * An integrity token request in flight.
 */
public interface TokenRequest {
}
