package com.ixlevan;

/**
 * A connection attribute, read from the lookup when evaluated; it is not stored.
 */
public final class ConnectionStatusAttribute extends LazyValue {
    public ConnectionStatusAttribute(String key, ValueSource source) {
        super(key, source);
    }

    @Override
    public boolean isPersistent() {
        return false;
    }
}
