package com.ixlevan;

/**
 * One piece of device state as a key and its current value.
 */
public abstract class StateInfoBase {
    public abstract String getKey();

    public abstract String getValue();
}
