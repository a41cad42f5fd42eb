/*
 * Carries a login token's fields, each defaulting to an empty string so JSON lacking a field still
 * decodes, with snake_case JSON keys set through SerialName.
 */
package com.taptap.sdk.login

import android.os.Parcel
import android.os.Parcelable
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A MAC token; parcelled and printed as its JSON.
 */
@Serializable
data class AccessToken(
    val kid: String = "",
    @SerialName("access_token") val accessToken: String = "",
    @SerialName("token_type") val tokenType: String = "",
    @SerialName("mac_key") val macKey: String = "",
    @SerialName("mac_algorithm") val macAlgorithm: String = ""
) : Parcelable {
    override fun toString(): String = TapJson.encodeToString(this)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes one string only, so whatever reads the parcel must expect this single JSON
        // string.
        dest.writeString(TapJson.encodeToString(this))
    }

    companion object {
        @JvmField
        val CREATOR = TapJson.parcelCreator<AccessToken>()
    }
}
