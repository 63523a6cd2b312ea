package com.ixlevan;

/**
 * The state of the device attributes' connection lookup.
 */
public enum ConnectionState {
    INITIAL
}
