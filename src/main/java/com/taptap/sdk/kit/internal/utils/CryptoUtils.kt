/*
 * Encrypts and decrypts strings with one AES key per instance. getInstance reuses the stored key
 * or makes a 256-bit key and stores it, and it returns null if any step fails. aesDecrypt reads
 * the IV back from the start of the text, so only texts made under the same stored key decrypt.
 * Both methods return null on error instead of throwing.
 */
package com.taptap.sdk.kit.internal.utils

import android.content.Context
import android.util.Base64
import com.taptap.sdk.kit.internal.TapLogger
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM with a key made once for the app and kept in its private preferences. The text is
 * Base64 of the IV followed by the cipher text.
 */
class CryptoUtils private constructor(private val key: SecretKey) {

    fun aesEncrypt(plain: String): String? = try {
        // Draws a new random IV on each call, because reusing an IV under the same key breaks GCM.
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, iv))
        // doFinal appends the 16-byte tag, so 5 bytes of text give 12 + 5 + 16 = 33 bytes before
        // Base64.
        Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray()), Base64.NO_WRAP)
    } catch (e: Exception) {
        TapLogger.loge(TAG, "aesEncrypt failed", e)
        null
    }

    fun aesDecrypt(encrypted: String): String? = try {
        val bytes = Base64.decode(encrypted, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // A changed text or another key fails the tag check in doFinal, which lands in the catch
        // and yields null.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, bytes, 0, IV_SIZE))
        // Decoded as UTF-8, matching toByteArray in aesEncrypt.
        String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE))
    } catch (e: Exception) {
        TapLogger.loge(TAG, "aesDecrypt failed", e)
        null
    }

    companion object {
        private const val TAG = "CryptoUtils"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_SIZE = 12
        private const val TAG_BITS = 128
        private const val SP_NAME = "tapsdk_crypto"
        private const val KEY_AES = "aes_key"

        @JvmStatic
        fun getInstance(context: Context): CryptoUtils? = try {
            val prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val stored = prefs.getString(KEY_AES, null)
            // Reusing the stored key keeps earlier texts decryptable after a restart.
            val key = if (stored != null) {
                SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES")
            } else {
                KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also {
                    prefs.edit().putString(KEY_AES, Base64.encodeToString(it.encoded, Base64.NO_WRAP)).apply()
                }
            }
            CryptoUtils(key)
        } catch (e: Exception) {
            TapLogger.loge(TAG, "CryptoUtils unavailable", e)
            null
        }
    }
}
