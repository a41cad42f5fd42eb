package com.taptap.sdk.kit.internal.json

import android.os.Parcel
import android.os.Parcelable
import com.taptap.sdk.kit.internal.TapLogger
import kotlinx.serialization.json.Json

object TapJson {
    val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    inline fun <reified T> encodeToString(value: T): String = json.encodeToString(value)

    /**
     * Null where the text can't be decoded as T.
     */
    inline fun <reified T> decodeFromString(text: String): T? = try {
        json.decodeFromString<T>(text)
    } catch (e: Exception) {
        TapLogger.loge("TapJson", throwable = e)
        null
    }

    /**
     * The creator of a Parcelable that writes itself as its JSON.
     */
    inline fun <reified T> parcelCreator() = object : Parcelable.Creator<T?> {
        override fun createFromParcel(source: Parcel): T? = source.readString()?.let { decodeFromString<T>(it) }

        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
}
