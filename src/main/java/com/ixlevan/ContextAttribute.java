/*
 * Gives the app's own package name as the value of the attribute named by the key passed to
 * LazyBase.
 */
package com.ixlevan;

import android.content.Context;

/**
 * The app's package name.
 */
public final class ContextAttribute extends LazyBase {
    public final Context context;

    public ContextAttribute(Context context, String key) {
        super(key);
        this.context = context;
    }

    @Override
    public String getValue() {
        return context.getPackageName();
    }
}
