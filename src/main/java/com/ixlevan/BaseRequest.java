/*
 * Collects a request's form fields in one map: the constructor puts the common ones, subclasses
 * and the static helpers add more, and toForm hands the map out. Every helper except putList goes
 * through AttributeMap2.put, so a null value never becomes a field.
 */
package com.ixlevan;

import listeners.ListenerCallback;
import extras.RequestExtras;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request record's form fields (attributes, also named fields): its type, the client's version,
 * language and locale, its payload, and what the subclass adds; send gives the form.
 */
public abstract class BaseRequest {
    public final Map<String, List<String>> attributes = new HashMap<>();
    /**
     * The same map as attributes, not a copy; a write through either name shows in both.
     */
    public final Map<String, List<String>> fields = attributes;
    public final RequestSerializer serializer = new RequestSerializer();
    public final ContextWriter contextWriter = new ContextWriter();

    protected BaseRequest(String type, String version, String lang, CharSequence locale, String payload, Object options) {
        AttributeMap2.put(attributes, "op", type);
        AttributeMap2.put(attributes, "version", version);
        AttributeMap2.put(attributes, "lang", lang);
        AttributeMap2.put(attributes, "locale", locale == null ? null : locale.toString());
        AttributeMap2.put(attributes, ConfigKeys.PAYLOAD, payload);
    }

    @SuppressWarnings("unchecked")
    public static void putList(Map map, String key, List<String> values) {
        // Puts the list as given, replacing any earlier value for the key; unlike the other
        // helpers, it also stores a null.
        map.put(key, values);
    }

    /**
     * The integrity token that goes with the request, when one was got.
     */
    public static void applyToken(TimedToken token, Map map) {
        // With no token, or no encoded text, no integrity field is added.
        if (token != null && token.encodedToken != null) {
            AttributeMap2.put(map, "integrity", token.encodedToken);
        }
    }

    public static void addToken(TimedToken token, Map map) {
        applyToken(token, map);
    }

    public static void putToken(TimedToken token, Map map) {
        applyToken(token, map);
    }

    public static void applyListener(Map map, ListenerCallback listener) {
        if (listener != null) {
            AttributeMap2.put(map, "listener", listener.url);
        }
    }

    public static void putExtras(Map map, RequestExtras extras) {
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.values.entrySet()) {
                // Each extra gets an "extra." prefix, so key "ref" becomes "extra.ref"; an extra
                // whose value is null is left out.
                AttributeMap2.put(map, "extra." + entry.getKey(), entry.getValue());
            }
        }
    }

    public Map<String, List<String>> toForm() {
        // Returns the live map, so later puts still show in a form already handed out.
        return attributes;
    }
}
