package com.ixlevan;

import app.network.ConfigInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A client record's form fields: its type, the client's version, its label and tag, the locale,
 * whether it may be cached, the hook class it names, its method and certificate index.
 */
public abstract class AttributeRecord {
    public final Map<String, List<String>> attributes = new HashMap<>();

    protected AttributeRecord(String type, String version, String label, CharSequence locale, Boolean cache, String tag,
                              Object progress, ConfigInfo method, int certificate) {
        AttributeMap2.put(attributes, "op", type);
        AttributeMap2.put(attributes, "version", version);
        AttributeMap2.put(attributes, "label", label);
        AttributeMap2.put(attributes, "locale", locale == null ? null : locale.toString());
        AttributeMap2.put(attributes, "cache", cache == null ? null : cache.toString());
        AttributeMap2.put(attributes, "tag", tag);
        AttributeMap2.put(attributes, "method", method == null ? null : method.name());
        AttributeMap2.put(attributes, "certificate", Integer.toString(certificate));
    }
}
