package com.ixlevan;

/**
 * Makes the device attributes' lookups; the store names it and calls nothing on it.
 */
public final class FetchFactory {
}
