package com.taptap.sdk.common.device.generator

import android.content.Context
import android.provider.Settings

class AndroidIdGenerator(private val context: Context) {
    /**
     * Null when the device reports no Android ID.
     */
    fun generate(): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotBlank() }
}
