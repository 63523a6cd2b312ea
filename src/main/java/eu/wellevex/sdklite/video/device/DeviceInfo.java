package eu.wellevex.sdklite.video.device;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/** Describes the device for the server's records: maker, model and Android release. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /** Whether the device has a hardware video encoder for WebRTC (H.264 or VP8). */
    public static boolean isRTCHWSupported() {
        for (MediaCodecInfo codec : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!codec.isEncoder() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !codec.isHardwareAccelerated())) continue;
            for (String type : codec.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/avc") || type.equalsIgnoreCase("video/x-vnd.on2.vp8")) return true;
            }
        }
        return false;
    }
}
