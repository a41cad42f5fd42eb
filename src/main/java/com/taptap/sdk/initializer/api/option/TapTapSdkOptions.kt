package com.taptap.sdk.initializer.api.option

import android.content.Context
import com.taptap.sdk.initializer.api.model.RegionType

/**
 * The options TapTapSdk.init keeps for the modules.
 */
data class TapTapSdkOptions(
    val context: Context,
    val clientId: String,
    val region: RegionType,
    val gameVersion: String? = null,
    val channel: String? = null
)
