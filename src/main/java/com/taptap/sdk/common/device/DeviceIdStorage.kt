package com.taptap.sdk.common.device

import android.content.SharedPreferences
import com.taptap.sdk.base.utils.prefs.SharedPreferenceDelegate
import com.taptap.sdk.kit.internal.TapLogger

/**
 * Device ID storage manager
 * Responsible for reading and writing device IDs to SharedPreferences
 * 
 * Single Responsibility: Handle storage operations only
 */
internal class DeviceIdStorage(
    private val defaultSharedPreferences: SharedPreferences?,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * Every read and write goes straight to the private SP under KEY_DEVICE_ID. An empty string
     * means no ID is stored.
     */
    private var deviceId: String by SharedPreferenceDelegate(
        sharedPreferences,
        KEY_DEVICE_ID,
        ""
    )

    /**
     * Migrate device ID from default SharedPreferences to private SP
     */
    private fun migrateFromDefaultSp() {
        try {
            // Check if device ID already exists in private SP
            val existingId = deviceId
            // An ID already in the private SP is never overwritten by migration.
            if (existingId.isNotEmpty()) {
                TapLogger.logd(TAG, "Private SP already has data, skip migration")
                return
            }

            // Try to read from default SharedPreferences with standard key
            val standardKeyValue = defaultSharedPreferences?.getString(KEY_DEVICE_ID, null)
            // The standard key in the default SP takes priority over any legacy-marked key.
            if (!standardKeyValue.isNullOrEmpty()) {
                deviceId = standardKeyValue
                TapLogger.logd(TAG, "Migrated from standard key")
                return
            }

            // Try to find any key containing the legacy marker
            val allEntries = defaultSharedPreferences?.all
            // The first entry whose key contains the marker and whose value is a non-empty String
            // is copied. Other value types are skipped.
            allEntries?.entries?.forEach { entry ->
                val key = entry.key
                val value = entry.value
                if (key.contains(LEGACY_KEY_MATCHER) && value is String && value.isNotEmpty()) {
                    deviceId = value
                    TapLogger.logd(TAG, "Migrated from legacy key: $key")
                    // This returns from migrateFromDefaultSp itself, because forEach is inline, so
                    // later entries are not examined.
                    return
                }
            }

            TapLogger.logd(TAG, "No data to migrate from default SP")
        } catch (e: Exception) {
            TapLogger.loge(TAG, "Migration failed", e)
        }
    }

    /**
     * Clear device ID from storage
     */
    fun clearDeviceId() {
        try {
            // Clearing does not reset migrated, so within this process the default SP is not
            // consulted again after a clear.
            deviceId = ""
            TapLogger.logd(TAG, "Device ID cleared")
        } catch (e: Exception) {
            TapLogger.loge(TAG, "Error clearing device ID", e)
        }
    }

    /**
     * Get device ID from storage, migrating from the default SP once
     * 
     * @return Encrypted device ID or null if not found
     */
    fun migrateDeviceId(): String? {
        // Double-checked locking on the companion flag runs migration at most once per process.
        // Instances lock on themselves, so two instances could still migrate concurrently.
        if (!migrated) {
            synchronized(this) {
                if (!migrated) {
                    migrateFromDefaultSp()
                    migrated = true
                }
            }
        }
        
        // The empty-string marker is mapped to null for callers.
        return deviceId.takeIf { it.isNotEmpty() }
    }

    /**
     * Save device ID to storage
     * 
     * @param value Encrypted device ID
     */
    fun saveDeviceId(value: String) {
        deviceId = value
        // After a save, migration is treated as done for the rest of the process.
        migrated = true
        TapLogger.logd(TAG, "Device ID saved to private SP")
    }

    companion object {
        private const val TAG = "DeviceIdStorage"
        
        private const val KEY_DEVICE_ID = "tapdb_game_mobile_identify"
        private const val LEGACY_KEY_MATCHER = "__game_mobile__0__"

        // Shared across instances so migration runs only once per process
        @Volatile
        private var migrated: Boolean = false
    }
}
