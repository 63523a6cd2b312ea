package eu.wellevex.sdklite.video.device;

import android.os.Build;

/** Describes the device for the server's records: maker, model and Android release. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
