package com.ixlevan;

import android.os.PowerManager;

/**
 * The power state as text: "interactive" or "idle", and ",powersave" when power saving is on.
 */
public final class PowerUtils {
    private PowerUtils() {
    }

    public static String describeState(PowerManager powerManager) {
        String state = powerManager.isInteractive() ? "interactive" : "idle";
        return powerManager.isPowerSaveMode() ? state + ",powersave" : state;
    }
}
