/*
 * Holds a time window decoded from JSON keys time_start and time_end, with optional tips text and
 * holiday strings.
 */
package com.taptap.sdk.compliance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON missing any key still decodes; explicit nulls are accepted
 * too.
 */
@Serializable
data class TimeRangeConfig(
    @SerialName("time_start")
    val timeStart: String? = "",
    @SerialName("time_end")
    val timeEnd: String? = "",
    val text: UITipsText? = null,
    val holidays: List<String>? = null
)
