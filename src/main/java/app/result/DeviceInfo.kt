package app.result

import io.belrilix.core_sdk.data.api.DeviceMetadata

/** Describes the device the SDK runs on. */
interface DeviceInfo
{
    fun getDeviceMetadata(): DeviceMetadata
}
