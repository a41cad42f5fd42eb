/*
 * Stateless readers of device facts from Build, StatFs, ActivityManager, TelephonyManager and the
 * package manager; each call queries the system again.
 */
package com.taptap.sdk.kit.internal.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager

/**
 * Device facts read from the system; sizes are in bytes.
 */
object DeviceUtils {
    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL

    @JvmStatic
    fun getCarrier(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""

    @JvmStatic
    fun getCPUAbi(): String = Build.SUPPORTED_ABIS.firstOrNull() ?: ""

    /**
     * Size of the data partition only; the context is not read.
     */
    @JvmStatic
    fun getDeviceTotalRom(context: Context): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    @JvmStatic
    fun getDeviceTotalRam(context: Context): Long = memoryInfo(context).totalMem

    @JvmStatic
    fun getCPUHardware(): String = Build.HARDWARE

    @JvmStatic
    fun getOSType(): String = "android"

    @JvmStatic
    fun getOS(): String = Build.VERSION.RELEASE

    @JvmStatic
    fun getPackageVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * Width, then height, in pixels.
     */
    @JvmStatic
    fun getDeviceSize(context: Context): IntArray =
        context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }

    @JvmStatic
    fun getRemainingRomSize(): Long = StatFs(Environment.getDataDirectory().path).availableBytes

    @JvmStatic
    fun getRemainingRamSize(context: Context): Long = memoryInfo(context).availMem

    /**
     * Each call fills a fresh MemoryInfo snapshot, so total and free RAM read in separate calls
     * may come from different moments.
     */
    private fun memoryInfo(context: Context): ActivityManager.MemoryInfo {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info
    }
}
