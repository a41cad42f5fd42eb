/*
 * Holds two boolean switches as a serializable SDK options object whose toString returns its JSON
 * encoding.
 */
package com.taptap.sdk.compliance.option

import androidx.annotation.Keep

import com.taptap.sdk.core.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson

import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Keep
@Serializable
class TapTapComplianceOptions(
    /**
     * 是否展示切换账号按钮
     */
    val showSwitchAccount: Boolean = false,
    /**
     * 游戏是否已接入用户年龄段功能，默认已接入
     */
    val useAgeRange: Boolean = true
) : TapTapSdkBaseOptions {

    override fun toString(): String {
        val result = try {
            val json = TapJson.json
            // The serializer comes from TapJson's module, so encoding uses that shared Json
            // instance's configuration.
            val serializer = json.serializersModule.serializer<TapTapComplianceOptions>()
            json.encodeToString(serializer, this)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        // A failed encode is logged and yields null, so checkNotNull then throws
        // IllegalStateException instead of returning text.
        return checkNotNull(result)
    }
}
