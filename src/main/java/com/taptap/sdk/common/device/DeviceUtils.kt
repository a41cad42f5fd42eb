package com.taptap.sdk.common.device

import android.content.Context
import android.preference.PreferenceManager
import com.taptap.sdk.common.device.generator.AndroidIdGenerator
import com.taptap.sdk.common.device.generator.UUIDGenerator
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.utils.CryptoUtils
import kotlin.jvm.JvmStatic

/**
 * Device utilities for managing device IDs
 * Provides generation, storage, and retrieval of device IDs
 */
object DeviceUtils {

    private const val TAG = "DeviceUtils"
    private const val TAP_SDK_SP_NAME = "tapsdk_device_storage"

    /**
     * Generate Android ID
     */
    private fun generateAndroidId(context: Context): String? {
        return try {
            AndroidIdGenerator(context).generate()
        } catch (e: Exception) {
            TapLogger.logw(TAG, "Failed to generate Android ID: ${e.message}")
            null
        }
    }

    /**
     * Generate UUID as fallback when Android ID is unavailable
     */
    private fun generateUUID(): String {
        return UUIDGenerator().generate()
    }

    /**
     * Retrieve or generate a device ID
     * 
     * 1. Tries to load stored device ID (with auto-migration from default SP)
     * 2. Decrypts and validates the stored device ID
     * 3. If validation fails, clears it and regenerates
     * 4. Otherwise generates a new device ID using Android ID (fallback to UUID)
     * 5. Encrypts and saves the new device ID to private SharedPreferences
     * 
     * @param context Application context for SharedPreferences access
     * @return The device ID
     */
    @JvmStatic
    fun getDeviceId(context: Context): String {
        TapLogger.logd(TAG, "Starting device ID retrieval process")

        // Initialize components
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // This private file is where the encrypted ID is kept.
        val sharedPreferences = context.getSharedPreferences(TAP_SDK_SP_NAME, Context.MODE_PRIVATE)
        val deviceIdStorage = DeviceIdStorage(defaultSharedPreferences, sharedPreferences)
        // May be null. Then stored IDs can be neither read nor written, and every call generates a
        // new ID.
        val cryptoUtils = CryptoUtils.getInstance(context)
        val deviceIdSecurityManager = DeviceIdSecurityManager(
            cryptoUtils = cryptoUtils,
            deviceIdStorage = deviceIdStorage,
            deviceIdValidator = DeviceIdValidator
        )

        // Try to load existing device ID with migration support
        val encryptedDeviceId = deviceIdStorage.migrateDeviceId()
        
        if (encryptedDeviceId != null) {
            // Decrypt and validate loaded device ID
            val decryptedDeviceId = deviceIdSecurityManager.decryptAndValidate(encryptedDeviceId)
            
            if (decryptedDeviceId != null) {
                TapLogger.logd(TAG, "Device ID loaded from storage")
                return decryptedDeviceId
            }

            // Invalid device ID, clear and regenerate
            TapLogger.logw(TAG, "Stored device ID is invalid, clearing and regenerating")
            // Clearing first means that if encryptAndSave below fails, no invalid value is left to
            // be decrypted again on the next call.
            deviceIdStorage.clearDeviceId()
        }
        
        // Generate new device ID
        TapLogger.logd(TAG, "Generating new device ID")
        
        // Generate Android ID or UUID
        val generatedId = generateAndroidId(context) ?: run {
            // Reached when generation throws or returns null.
            TapLogger.logd(TAG, "Android ID not available, generating UUID")
            generateUUID()
        }

        // Encrypt and save (will be encrypted inside)
        deviceIdSecurityManager.encryptAndSave(generatedId)
        
        // Returned even when saving failed. In that case the next call may return a different ID.
        return generatedId
    }
}
