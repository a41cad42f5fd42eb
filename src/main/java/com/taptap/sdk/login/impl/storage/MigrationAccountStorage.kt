/*
 * Wraps another account storage and, the first time it is initialised or asked for a missing
 * account, turns a legacy token and profile pair from preferences into an account, saves it to the
 * wrapped storage and blanks the pair. All other calls go straight to the wrapped storage. One
 * lazily built instance reads the legacy keys from the same preferences file it hands to its base
 * storage.
 */
package com.taptap.sdk.login.impl.storage

import android.content.Context
import android.content.SharedPreferences
import com.taptap.sdk.base.utils.prefs.SharedPreferenceDelegate
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.login.PrivateTapSdkAccount
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.impl.utils.MigrationHelper

internal class MigrationAccountStorage private constructor(
    private val delegate: AccountStorage,
    preferences: SharedPreferences
) : AccountStorage {
    /**
     * Set before the attempt, so a migration that fails or yields nothing is not retried by this
     * instance.
     */
    @Volatile
    private var migrationChecked = false
    private var legacyToken by
    SharedPreferenceDelegate(preferences, LEGACY_TOKEN_KEY, "")
    private var legacyProfile by
    SharedPreferenceDelegate(preferences, LEGACY_PROFILE_KEY, "")

    private fun clearLegacyData() {
        legacyToken = ""
        legacyProfile = ""
    }

    // Converts the old token/profile pair into an account; any failure leaves the legacy data in place
    private fun tryMigrateLegacyData() {
        // Both values default to empty, so an unset key means there is nothing to migrate.
        if (legacyToken.isNotEmpty() && legacyProfile.isNotEmpty()) {
            runCatching {
                // A null result keeps the legacy values, and if saveAccount throws, runCatching
                // swallows it before clearLegacyData runs.
                MigrationHelper.migrate(legacyToken, legacyProfile)?.let {
                    delegate.saveAccount(it)
                    clearLegacyData()
                }
            }
        }
    }

    /**
     * Blanking the legacy pair too stops a later first check from bringing the cleared account
     * back.
     */
    override fun clearCache() {
        delegate.clearCache()
        clearLegacyData()
    }

    override fun initialize() {
        delegate.initialize()
        if (!migrationChecked) {
            migrationChecked = true
            tryMigrateLegacyData()
        }
    }

    override fun getPrivateTapSdkAccount(): PrivateTapSdkAccount? =
        delegate.getPrivateTapSdkAccount()

    override fun savePrivateTapSdkAccount(account: PrivateTapSdkAccount) =
        delegate.savePrivateTapSdkAccount(account)

    /**
     * A stored account always wins; only when it is missing and no check has run yet is migration
     * tried and the wrapped storage read again.
     */
    override fun getAccount(): TapTapAccount? = delegate.getAccount() ?: run {
        if (!migrationChecked) {
            migrationChecked = true
            tryMigrateLegacyData()
            delegate.getAccount()
        } else {
            null
        }
    }

    override fun saveAccount(account: TapTapAccount) =
        delegate.saveAccount(account)

    companion object {
        private const val SP_NAME = "taptap_sharepreference"
        private const val LEGACY_TOKEN_KEY = "token_data"
        private const val LEGACY_PROFILE_KEY = "profile"

        @Volatile
        private var INSTANCE: MigrationAccountStorage? = null

        private fun create(context: Context): MigrationAccountStorage {
            // Mode 0 is Context.MODE_PRIVATE; this one preferences object serves both the base
            // storage and the legacy keys.
            val preferences = context.getSharedPreferences(SP_NAME, 0)
            val base = BaseAccountStorage(preferences)
            return MigrationAccountStorage(base, preferences)
        }

        @JvmStatic
        fun getInstance(): MigrationAccountStorage =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: create(TapTapKit.getContext()).also {
                    INSTANCE = it
                }
            }
    }
}
