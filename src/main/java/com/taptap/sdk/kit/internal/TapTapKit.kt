/*
 * getContext throws IllegalStateException until setContext has run.
 */
package com.taptap.sdk.kit.internal

import android.content.Context

/**
 * Holds the application context that TapTapSdk.init sets.
 */
object TapTapKit {
    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun getContext(): Context = checkNotNull(appContext) { "TapTapSdk is not initialized" }

    internal fun setContext(context: Context) {
        // Only the application context is kept, whichever context is passed.
        appContext = context.applicationContext
    }
}
