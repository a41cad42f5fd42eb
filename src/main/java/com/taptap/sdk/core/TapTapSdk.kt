/*
 * Starts the SDK: init sets the kit context, turns the public options into InitOptions, and then
 * initialises MigrationAccountStorage. Code that reads options or TapTapKit's context must run
 * after init.
 */
package com.taptap.sdk.core

import android.content.Context
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.login.impl.storage.MigrationAccountStorage
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions as InitOptions

object TapTapSdk {
    @Volatile
    @JvmStatic
    var options: InitOptions? = null
        private set

    @JvmStatic
    fun init(context: Context, sdkOptions: TapTapSdkOptions) {
        TapTapKit.setContext(context)
        // clientToken is not carried into InitOptions.
        options = InitOptions(
            context = context.applicationContext,
            clientId = sdkOptions.clientId,
            region = if (sdkOptions.region == 0) RegionType.CN else RegionType.GLOBAL
        )
        MigrationAccountStorage.getInstance().initialize()
    }
}
