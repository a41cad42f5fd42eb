/*
 * Maps a brand, compared case-insensitively, to a vendor OS name and version property. It then
 * reads that property by reflection through the hidden SystemProperties class.
 */
package com.taptap.sdk.kit.internal.utils

/**
 * The vendor OS a brand ships, and its version from the system property that vendor sets.
 */
object OSUtil {
    private class CustomOS(val name: String, val versionProperty: String)

    /**
     * A null brand or an unlisted brand gets no entry; for example, "Samsung" gives null, and both
     * getters then return empty.
     */
    private fun customOS(brand: String?): CustomOS? = when (brand?.lowercase()) {
        "xiaomi", "redmi" -> CustomOS("MIUI", "ro.miui.ui.version.name")
        "huawei", "honor" -> CustomOS("EMUI", "ro.build.version.emui")
        "oppo", "realme", "oneplus" -> CustomOS("ColorOS", "ro.build.version.opporom")
        "vivo" -> CustomOS("FuntouchOS", "ro.vivo.os.version")
        else -> null
    }

    @JvmStatic
    fun getCustomOS(brand: String?): String = customOS(brand)?.name ?: ""

    @JvmStatic
    fun getCustomOSVersion(brand: String?): String {
        val property = customOS(brand)?.versionProperty ?: return ""
        return try {
            // Any reflection failure or a non-String result gives an empty result instead of
            // throwing.
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
                .invoke(null, property) as? String ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
