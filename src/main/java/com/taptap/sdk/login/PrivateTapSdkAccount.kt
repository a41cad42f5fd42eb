/*
 * Deserializes an account payload holding two tokens and profile fields, and maps it onto a
 * TapTapAccount.
 */
package com.taptap.sdk.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrivateTapSdkAccount(
    @SerialName("access_token") val accessToken: AccessToken,
    @SerialName("sdk_token") val sdkToken: AccessToken,
    @SerialName("openid") val openId: String = "",
    @SerialName("unionid") val unionId: String = "",
    val name: String = "",
    val avatar: String = "",
    val email: String = ""
) {
    /**
     * Copies each field except sdkToken, so only the access token carries over; profile fields
     * absent from the JSON arrive here as empty strings.
     */
    fun convertAsTapTapAccount(): TapTapAccount = TapTapAccount(
        accessToken = accessToken,
        openId = openId,
        unionId = unionId,
        name = name,
        avatar = avatar,
        email = email
    )
}
