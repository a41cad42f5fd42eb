package com.taptap.sdk.login.impl.utils

import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.TapTapAccount
import org.json.JSONObject

object MigrationHelper {
    /**
     * The legacy token is an AccessToken's JSON and the profile a JSON object with openid,
     * unionid, name, avatar and email. Null when the token can't be read.
     */
    fun migrate(token: String, profile: String): TapTapAccount? {
        val accessToken = TapJson.decodeFromString<AccessToken>(token) ?: return null
        val json = JSONObject(profile)
        return TapTapAccount(
            accessToken = accessToken,
            openId = json.optString("openid"),
            unionId = json.optString("unionid"),
            name = json.optString("name"),
            avatar = json.optString("avatar"),
            email = json.optString("email")
        )
    }
}
