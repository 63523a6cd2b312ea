package com.ixlevan;

/**
 * An attribute whose value is fixed when it is made.
 */
public final class StringAttribute extends LazyBase {
    public final String value;

    public StringAttribute(String key, String value) {
        super(key);
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
