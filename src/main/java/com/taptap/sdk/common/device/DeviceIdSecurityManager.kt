/*
 * Wraps DeviceIdStorage so device IDs are written encrypted and read back only if they decrypt and
 * pass DeviceIdValidator. Writing encrypts, prepends ENCODE_PREFIX and saves; reading checks and
 * strips that prefix, decrypts, then validates. Every failure path logs and returns null or
 * nothing instead of throwing, so callers treat null as a reason to regenerate. A null CryptoUtils
 * disables both directions.
 */
package com.taptap.sdk.common.device

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.utils.CryptoUtils

/**
 * Device ID security manager
 * Responsible for encryption/decryption and validation operations
 * 
 * Single Responsibility: Handle encryption, decryption, and validation
 */
internal class DeviceIdSecurityManager(
    private val cryptoUtils: CryptoUtils?,
    private val deviceIdStorage: DeviceIdStorage,
    private val deviceIdValidator: DeviceIdValidator
) {

    /**
     * Encrypt and save device ID
     * 
     * @param plainData Device ID to encrypt and save
     */
    fun encryptAndSave(plainData: String) {
        if (cryptoUtils == null) {
            TapLogger.loge(TAG, "CryptoUtils is null, cannot encrypt")
            return
        }

        try {
            val encrypted = cryptoUtils.aesEncrypt(plainData)
            // Nothing is saved here, so whatever the storage already held stays in place.
            if (encrypted == null) {
                TapLogger.loge(TAG, "Data:${plainData} encryption failed, not saving")
                return
            }
            
            val encryptedWithPrefix = "$ENCODE_PREFIX$encrypted"
            deviceIdStorage.saveDeviceId(encryptedWithPrefix)
            TapLogger.logd(TAG, "Data:${encryptedWithPrefix} saved successfully to private SP")
        } catch (e: Exception) {
            TapLogger.loge(TAG, "Error encrypting/saving data", e)
        }
    }

    /**
     * Decrypt and validate device ID, tolerating decryption exceptions
     * 
     * @param encryptedData Encrypted device ID
     * @return Decrypted device ID or null if failed
     */
    fun decryptAndValidate(encryptedData: String): String? {
        if (cryptoUtils == null) {
            TapLogger.loge(TAG, "CryptoUtils is null, cannot decrypt")
            return null
        }

        // Stored values without the prefix are rejected, not decrypted.
        if (!encryptedData.startsWith(ENCODE_PREFIX)) {
            TapLogger.loge(TAG, "Data does not have encryption prefix")
            return null
        }

        try {
            // Only the text after the prefix is ciphertext, e.g. "<prefix>abc" decrypts "abc".
            val encryptedPart = encryptedData.substring(ENCODE_PREFIX.length)
            val decrypted = cryptoUtils.aesDecrypt(encryptedPart)
            
            return when {
                decrypted == null -> {
                    TapLogger.loge(TAG, "Decryption failed")
                    null
                }
                // Rejects blank results and any character below space, 0x7F or U+FFFD.
                deviceIdValidator.isValid(decrypted) -> {
                    TapLogger.logd(TAG, "Decryption and validation succeeded")
                    decrypted
                }
                else -> {
                    TapLogger.loge(TAG, "Decrypted data is invalid: ${deviceIdValidator.toDebugString(decrypted)}")
                    null
                }
            }
        } catch (e: Exception) {
            TapLogger.loge(TAG, "Error during decryption", e)
            return null
        }
    }

    companion object {
        private const val TAG = "DeviceIdSecurityWrapper"
        
        /**
         * Reads and writes must share this exact prefix, so changing it makes every previously
         * saved ID fail the check above.
         */
        private const val ENCODE_PREFIX = "_encode_identify_prefix_"
    }
}
