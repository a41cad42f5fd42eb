/*
 * Carries real-name settings decoded from snake_case JSON keys by kotlinx.serialization.
 */
package com.taptap.sdk.compliance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys default to null text and manual auth turned off.
 */
@Serializable
data class RealNameConfig(
    @SerialName("real_name_text")
    val realNameText: RealNameText? = null,
    @SerialName("manual_auth_enable")
    val manualAuthEnable: Boolean = false
)
