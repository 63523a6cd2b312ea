package com.ixlevan;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Form fields (name to values) and their URL-encoded form, names sorted so the encoding of a map
 * is always the same. A null value is left out.
 */
public final class AttributeMap2 {
    private AttributeMap2() {
    }

    @SuppressWarnings("unchecked")
    public static void put(Map map, String key, String value) {
        if (value != null) {
            map.put(key, new ArrayList<>(Arrays.asList(value)));
        }
    }

    public static void putString(Map map, String key, String value) {
        put(map, key, value);
    }

    public static void putEncoded(Map map, String key, String value) {
        put(map, key, value);
    }

    /**
     * Adds each attribute's current value under its key; the attributes are evaluated here, and one
     * without a value is left out.
     */
    @SuppressWarnings("unchecked")
    public static void putAll(Map map, Map attributes) {
        if (attributes != null) {
            for (Object entry : attributes.entrySet()) {
                Map.Entry<String, LazyBase> attribute = (Map.Entry<String, LazyBase>) entry;
                put(map, attribute.getKey(), attribute.getValue().evaluate());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static String encode(Map params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, List<String>> entry : new TreeMap<String, List<String>>(params).entrySet()) {
                for (String value : entry.getValue()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
