package com.ixlevan;

import java.util.Map;

/**
 * Writes a request's options (its name) into its form.
 */
public final class RequestSerializer {
    public static void applyOptions(Map map, RequestOptions options) {
        if (options != null && options.namePart != null) {
            AttributeMap2.put(map, "options", options.namePart.name);
        }
    }
}
