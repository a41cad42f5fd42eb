/*
 * Classifies the current connection. getConnectedType reads the transports of the active network,
 * and getNetworkType maps the telephony data network type to a mobile generation label.
 */
package com.taptap.sdk.kit.internal.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

object NetworkUtil {
    /**
     * "wifi", "mobile", "ethernet", "other", or "none" without a connection.
     */
    @JvmStatic
    fun getConnectedType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing service, no active network or no capabilities all return "none".
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        // Order matters: a network with both Wi-Fi and cellular transports reports "wifi".
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    /**
     * The mobile generation ("2G" to "5G"), or "unknown" when it can't be read.
     */
    @JvmStatic
    fun getNetworkType(context: Context): String {
        // Reading dataNetworkType can throw SecurityException without phone-state permission; any
        // exception is treated as an unknown type.
        val type = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).dataNetworkType
        } catch (e: Exception) {
            TelephonyManager.NETWORK_TYPE_UNKNOWN
        }
        // For example, NETWORK_TYPE_HSPAP gives "3G", while types not listed, such as EHRPD or
        // IWLAN, give "unknown".
        return when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT -> "2G"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> "unknown"
        }
    }
}
