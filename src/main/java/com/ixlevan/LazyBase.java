package com.ixlevan;

/**
 * A named device attribute, read when it is evaluated: a disabled one has no value. Persistent
 * attributes are switched on and off by the stored key set.
 */
public abstract class LazyBase {
    public final String key;
    public boolean enabled = true;

    protected LazyBase(String key) {
        this.key = key;
    }

    public boolean isPersistent() {
        return true;
    }

    public String getValue() {
        return toJson();
    }

    public void load() {
        refresh();
    }

    public String toJson() {
        return null;
    }

    public void refresh() {
    }

    public final String evaluate() {
        if (!enabled) {
            return null;
        }
        load();
        return getValue();
    }
}
