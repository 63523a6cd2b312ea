package com.ixlevan;

/**
 * A connection attribute, read from the lookup when evaluated; it is not stored.
 */
public final class ConnectionIdAttribute extends LazyValue {
    public ConnectionIdAttribute(String key, ValueSource source) {
        super(key, source);
    }

    @Override
    public boolean isPersistent() {
        return false;
    }
}
