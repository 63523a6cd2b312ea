/*
 * Reads the global developer-options setting; a missing setting counts as 0, so the result is then
 * false.
 */
package com.ixlevan;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the device's developer options are on.
 */
public final class DeviceFlags {
    private DeviceFlags() {
    }

    public static Boolean getFlag(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }
}
