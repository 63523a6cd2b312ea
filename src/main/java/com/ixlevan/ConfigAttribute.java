/*
 * Gives the device's current locales as an attribute value, read afresh on each call.
 */
package com.ixlevan;

import android.content.Context;

/**
 * The device's current locales.
 */
public final class ConfigAttribute extends LazyBase {
    public final Context context;

    public ConfigAttribute(Context context, String key) {
        super(key);
        this.context = context;
    }

    @Override
    public String getValue() {
        // Comma-separated language tags, most preferred first, such as en-US,fr-FR.
        return context.getResources().getConfiguration().getLocales().toLanguageTags();
    }
}
