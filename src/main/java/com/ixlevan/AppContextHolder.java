package com.ixlevan;

import android.content.Context;

/**
 * The application context the device attributes read from.
 */
public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
