package com.ixlevan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client's settings that go with every request: whether activation needs no password, the
 * display text, locales, the network timeout in milliseconds and the prompt's texts.
 */
public final class RequestData {
    public static final int DEFAULT_TIMEOUT = 30000;

    public boolean passwordless;
    public TextHolder text = new TextHolder(new StringBuilder());
    public String[] locale;
    public int timeout = DEFAULT_TIMEOUT;
    public String label;
    public CharSequence description;
    public String tag;

    public String[] getLocale() {
        return locale;
    }

    /**
     * The settings the server reads, as form fields.
     */
    public Map<String, List<String>> getBody() {
        Map<String, List<String>> body = new HashMap<>();
        if (locale != null) {
            body.put("locale", new ArrayList<>(Arrays.asList(locale)));
        }
        body.put("passwordless", new ArrayList<>(Arrays.asList(Boolean.toString(passwordless))));
        return body;
    }
}
