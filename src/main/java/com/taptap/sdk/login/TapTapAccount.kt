/*
 * Pairs a login token with the profile fields; each profile field defaults to an empty string.
 */
package com.taptap.sdk.login

import kotlinx.serialization.Serializable

@Serializable
data class TapTapAccount(
    val accessToken: AccessToken,
    val openId: String = "",
    val unionId: String = "",
    val name: String = "",
    val avatar: String = "",
    val email: String = ""
)
