package com.taptap.sdk.kit.internal.json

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
}
