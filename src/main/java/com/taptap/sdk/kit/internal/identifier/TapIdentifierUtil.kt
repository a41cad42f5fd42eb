/*
 * Static access to identifiers: an install UUID kept in preferences, the Android ID, a device id
 * from DeviceUtils, and the open id of the current TapTap account, which is null when there is
 * none.
 */
package com.taptap.sdk.kit.internal.identifier

import android.content.Context
import com.taptap.sdk.base.utils.prefs.SharedPreferenceDelegate
import com.taptap.sdk.common.device.DeviceUtils
import com.taptap.sdk.common.device.generator.AndroidIdGenerator
import com.taptap.sdk.common.device.generator.UUIDGenerator
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.login.TapTapLogin

object TapIdentifierUtil {
    private const val SP_NAME = "tapsdk_identifier"
    private const val KEY_INSTALL_UUID = "install_uuid"

    /**
     * Made on the first call after install and kept in the app's private preferences.
     */
    @JvmStatic
    @Synchronized
    fun getInstallUUID(): String {
        // Throws IllegalStateException if TapTapSdk.init has not yet set the kit context.
        val prefs = TapTapKit.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        var installUUID by SharedPreferenceDelegate(prefs, KEY_INSTALL_UUID, "")
        // An unset key reads as the default, which isEmpty catches; the assignment below then
        // writes the new UUID through the delegate into preferences.
        if (installUUID.isEmpty()) {
            installUUID = UUIDGenerator().generate()
        }
        return installUUID
    }

    @JvmStatic
    fun getAndroidID(context: Context): String? = AndroidIdGenerator(context).generate()

    @JvmStatic
    fun getUniqueDeviceId(context: Context): String = DeviceUtils.getDeviceId(context)

    @JvmStatic
    fun getOpenId(): String? = TapTapLogin.getCurrentTapAccount()?.openId
}
