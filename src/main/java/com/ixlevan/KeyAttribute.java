package com.ixlevan;

/**
 * The attribute that names the device key; it carries no value of its own.
 */
public final class KeyAttribute extends LazyBase {
    public KeyAttribute(String key) {
        super(key);
    }
}
