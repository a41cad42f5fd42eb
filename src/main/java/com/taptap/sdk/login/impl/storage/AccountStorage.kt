/*
 * A contract for keeping the signed-in account and the private SDK account; BaseAccountStorage
 * stores both as JSON, and its clearCache empties both.
 */
package com.taptap.sdk.login.impl.storage

import com.taptap.sdk.login.PrivateTapSdkAccount
import com.taptap.sdk.login.TapTapAccount

internal interface AccountStorage {
    fun initialize()

    fun clearCache()

    fun getPrivateTapSdkAccount(): PrivateTapSdkAccount?

    fun savePrivateTapSdkAccount(account: PrivateTapSdkAccount)

    fun getAccount(): TapTapAccount?

    fun saveAccount(account: TapTapAccount)
}
