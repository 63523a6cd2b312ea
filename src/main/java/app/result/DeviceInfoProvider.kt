/*
 * Builds device metadata from the Android Build constants to satisfy the DeviceInfo contract.
 */
package app.result

import android.os.Build
import io.belrilix.core_sdk.data.api.DeviceMetadata

class DeviceInfoProvider : DeviceInfo
{
    // The version string joins release and codename with a hyphen.
    override fun getDeviceMetadata() = DeviceMetadata(
        Build.BRAND,
        Build.MODEL,
        Build.HARDWARE,
        "${Build.VERSION.RELEASE}-${Build.VERSION.CODENAME}"
    )
}
