/*
 * Finds the package that installed this app, or null when that is unknown.
 */
package com.ixlevan;

import android.content.Context;

/**
 * The package that installed the app, or null.
 */
public final class ContextValueReader {
    private ContextValueReader() {
    }

    public static String read(Context context) {
        try {
            return context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
        } catch (Exception e) {
            // Any failure of the package manager lookup becomes null; the installer name it
            // returns can itself be null.
            return null;
        }
    }
}
