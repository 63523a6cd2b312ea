package com.ixlevan;

/**
 * The kinds of session the server opens.
 */
public enum SessionType {
    STANDARD,
    EXTENDED
}
