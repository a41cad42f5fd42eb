/*
 * Static wrapper that forwards each call to android.util.Log at the debug, info, warn and error
 * levels.
 */
package com.taptap.sdk.kit.internal

import android.util.Log

object TapLogger {
    @JvmStatic
    fun logd(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun logi(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun logw(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun loge(tag: String, msg: String? = null, throwable: Throwable? = null) {
        // Without msg, the throwable's message is logged, or an empty text when both are null.
        Log.e(tag, msg ?: throwable?.message ?: "", throwable)
    }
}
