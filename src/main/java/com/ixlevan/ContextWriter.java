package com.ixlevan;

import java.util.Map;

/**
 * Writes a transaction's context (its text) into its form.
 */
public final class ContextWriter {
    public void write(Map map, Object context) {
        AttributeMap2.put(map, "context", context == null ? null : context.toString());
    }
}
