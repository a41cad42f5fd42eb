/*
 * Builds a map of device, OS, install identifier and version properties from the options' context
 * each time provide is called, with short keys such as "dv" and "md". Nothing here depends on a
 * particular event, and every call computes and returns a new map.
 */
package com.taptap.sdk.db.properties

import android.os.Build
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.kit.internal.utils.OSUtil

internal class CachedPredefinedProvider(private val options: TapTapSdkOptions) {

  fun provide(): Map<String, Any?> {
    val properties: MutableMap<String, Any?> = hashMapOf()
    properties["os"] = "Android"
    properties["dv"] = DeviceUtils.getDeviceBrand()
    properties["md"] = DeviceUtils.getDeviceModel()
    properties["provider"] = DeviceUtils.getCarrier(options.context)
    properties["cpu"] = DeviceUtils.getCPUAbi()
    properties["total_rom"] = DeviceUtils.getDeviceTotalRom(options.context)
    properties["total_ram"] = DeviceUtils.getDeviceTotalRam(options.context)
    properties["hardWare"] = DeviceUtils.getCPUHardware()
    properties["os_type"] = DeviceUtils.getOSType()
    // Both custom OS values are looked up from Build.BRAND, so they depend only on the device
    // brand string.
    properties["mos"] = OSUtil.getCustomOS(Build.BRAND)
    properties["mosv"] = OSUtil.getCustomOSVersion(Build.BRAND)
    properties["sv"] = DeviceUtils.getOS()

    properties["install_uuid"] = TapIdentifierUtil.getInstallUUID()
    properties["android_id"] = TapIdentifierUtil.getAndroidID(options.context)
    properties["device_id5"] = TapIdentifierUtil.getUniqueDeviceId(options.context)

    // A null or empty gameVersion falls back to the installed package version. For example, ""
    // yields the package version, while "1.2" is used as given.
    properties["app_version"] =
      if (options.gameVersion.isNullOrEmpty()) {
        DeviceUtils.getPackageVersion(options.context)
      } else {
        options.gameVersion
      }
    // This is a string literal, so the reported SDK version changes only when this line is edited.
    properties["sdk_version"] = "4.9.5"
    return properties
  }
}
