/*
 * Gathers every parameter of one login attempt in a serializable form. The trailing defaults
 * supply the protocol's fixed values, and each construction without an explicit codeVerifier draws
 * two fresh UUIDs for it; S256 names the hashing applied to that verifier.
 */
package com.taptap.sdk.login.impl.data.model

import android.os.Parcel
import android.os.Parcelable
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * What the login hands to the TapTap app or the web page; parcelled as its JSON.
 */
@Serializable
data class LoginRequest(
    val state: String,
    val clientId: String,
    val scopes: List<String>,
    val versionCode: String,
    val info: String,
    val trackInfo: String,
    val regionType: RegionType,
    val preApproved: Boolean,
    val phoneVerifyToken: String?,
    val preferLoginType: String?,
    val isAuth: Boolean,
    val loginType: String,
    val sessionId: String,
    val orientation: Int,
    val loginVersion: String = "1",
    val responseType: String = "token",
    val redirectUri: String = "tapoauth://authorize",
    // A PKCE verifier: 64 characters of [0-9a-f].
    val codeVerifier: String = (UUID.randomUUID().toString() + UUID.randomUUID()).replace("-", ""),
    val codeChallengeMethod: String = "S256"
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The whole request goes into one JSON string, so the reading side must expect exactly
        // that single string.
        dest.writeString(TapJson.encodeToString(this))
    }

    companion object {
        /**
         * A static CREATOR field is what the platform looks up to rebuild the request from a
         * parcel.
         */
        @JvmField
        val CREATOR = TapJson.parcelCreator<LoginRequest>()
    }
}
