/*
 * Persists both accounts as JSON strings in SharedPreferences through a property delegate, with
 * the empty string meaning no account. Reads decode on every call rather than holding a decoded
 * copy, and clearCache writes empty strings instead of removing the keys.
 */
package com.taptap.sdk.login.impl.storage

import android.content.SharedPreferences
import com.taptap.sdk.base.utils.prefs.SharedPreferenceDelegate
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.login.PrivateTapSdkAccount
import com.taptap.sdk.login.TapTapAccount

/**
 * Keeps the account as JSON in preferences. Without a saved account, the private SDK account
 * stands in for it.
 */
internal class BaseAccountStorage(preferences: SharedPreferences) : AccountStorage {
    private var account by SharedPreferenceDelegate(preferences, KEY_ACCOUNT, "")
    private var privateAccount by SharedPreferenceDelegate(preferences, KEY_PRIVATE_ACCOUNT, "")

    override fun initialize() {
    }

    override fun clearCache() {
        // Both must be emptied, or getAccount would keep answering from the private account.
        account = ""
        privateAccount = ""
    }

    override fun getPrivateTapSdkAccount(): PrivateTapSdkAccount? =
        privateAccount.takeIf { it.isNotEmpty() }?.let { TapJson.decodeFromString<PrivateTapSdkAccount>(it) }

    override fun savePrivateTapSdkAccount(account: PrivateTapSdkAccount) {
        privateAccount = TapJson.encodeToString(account)
    }

    /**
     * After clearCache both strings are empty and this returns null; with only the private account
     * saved, its converted form is returned.
     */
    override fun getAccount(): TapTapAccount? =
        account.takeIf { it.isNotEmpty() }?.let { TapJson.decodeFromString<TapTapAccount>(it) }
            ?: getPrivateTapSdkAccount()?.convertAsTapTapAccount()

    override fun saveAccount(account: TapTapAccount) {
        // Leaves privateAccount untouched; once this account is saved, getAccount prefers it over
        // the private one.
        this.account = TapJson.encodeToString(account)
    }

    companion object {
        private const val KEY_ACCOUNT = "tap_account"
        private const val KEY_PRIVATE_ACCOUNT = "tap_private_account"
    }
}
