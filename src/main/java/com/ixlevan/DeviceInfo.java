package com.ixlevan;

import android.content.Context;

/**
 * The device's identifiers: algorithm 1 is the Android ID, algorithm 2 the Android ID as seen by
 * this app's package.
 */
public final class DeviceInfo {
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getIdentifier(int algorithm) {
        String androidId = SettingsHelper.getAndroidId(context);
        return algorithm == 2 ? context.getPackageName() + ":" + androidId : String.valueOf(androidId);
    }
}
