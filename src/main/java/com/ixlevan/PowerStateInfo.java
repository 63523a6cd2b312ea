/*
 * Reports the power state as a key/value pair: a fixed config key, plus a description that
 * PowerUtils builds from the PowerManager.
 */
package com.ixlevan;

import android.os.PowerManager;

public final class PowerStateInfo extends StateInfoBase {
    public final PowerManager powerManager;
    public PowerStateInfo(PowerManager powerMan) {
        powerManager = powerMan;
    }

    @Override
    public final String getKey() {
        return ConfigKeys.KEY_POWER_STATE;
    }

    @Override
    public final String getValue() { return PowerUtils.describeState(powerManager); }
}
