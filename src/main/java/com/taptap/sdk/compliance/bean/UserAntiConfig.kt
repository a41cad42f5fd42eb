/*
 * Bundles a user's real-name state, anti-addiction policy, content-rating check result and local
 * data, decoded from JSON with kotlinx.serialization.
 */
package com.taptap.sdk.compliance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing JSON key decodes as null; local has no SerialName, so
 * its key is "local".
 */
@Serializable
data class UserAntiConfig constructor(
    @SerialName("real_name") val realNameState: UserState ?= null,
    @SerialName("anti_addiction") val antiAddiction: AntiPolicy ?= null,
    @SerialName("content_rating_check") val ageCheckResult: AgeCheckResult?=null,
    val local: Local? = null
)
