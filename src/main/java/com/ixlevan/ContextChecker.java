package com.ixlevan;

import android.content.Context;

/**
 * Refuses a controller without an application context.
 */
public final class ContextChecker {
    private ContextChecker() {
    }

    public static void check(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("no application context");
        }
    }
}
