/*
 * Checks DeviceUtils.getDeviceId against Robolectric's settings and shared preferences. The first
 * id comes from ANDROID_ID, or from a random UUID when ANDROID_ID is empty. It is stored
 * encrypted, behind a prefix, under one key in the "tapsdk_device_storage" file, and later calls
 * return the stored id even after ANDROID_ID changes. resetStatics clears the storage's migrated
 * flag, so the first call in a test may migrate an id from the default preferences.
 */
package com.taptap.sdk

import android.content.Context
import android.preference.PreferenceManager
import android.provider.Settings
import com.cocos.game.resetStatics
import com.taptap.sdk.common.device.DeviceUtils
import com.taptap.sdk.kit.internal.utils.CryptoUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceIdTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val key = "tapdb_game_mobile_identify"
    private val prefix = "_encode_identify_prefix_"
    private val storage get() = context.getSharedPreferences("tapsdk_device_storage", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        resetStatics()
        setAndroidId("android-1")
    }

    private fun setAndroidId(id: String) {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, id)
    }

    /**
     * Builds a value in the stored form these tests expect: the prefix followed by the CryptoUtils
     * AES output.
     */
    private fun encrypted(id: String) = prefix + CryptoUtils.getInstance(context)!!.aesEncrypt(id)

    @Test
    fun newIdIsEncryptedStoredAndKept() {
        assertEquals("android-1", DeviceUtils.getDeviceId(context))
        val stored = storage.getString(key, "")!!
        assertTrue(stored.startsWith(prefix))
        // The stored value must not hold the id in plain text.
        assertTrue(!stored.contains("android-1"))

        setAndroidId("android-2")
        assertEquals("android-1", DeviceUtils.getDeviceId(context))
    }

    @Test
    fun uuidWhenThereIsNoAndroidId() {
        setAndroidId("")
        val id = DeviceUtils.getDeviceId(context)
        assertTrue(id, id.matches(Regex("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")))
    }

    @Test
    fun migratesTheStandardKeyBeforeALegacyKey() {
        // With both keys in the default preferences, the standard key wins. The second half
        // removes that key, empties the SDK's storage and resets the migrated flag, so migration
        // runs again and falls back to the legacy key.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("old__game_mobile__0__id", encrypted("legacy"))
            .putString(key, encrypted("standard"))
            .apply()
        assertEquals("standard", DeviceUtils.getDeviceId(context))

        resetStatics()
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply()
        storage.edit().clear().apply()
        assertEquals("legacy", DeviceUtils.getDeviceId(context))
    }

    @Test
    fun invalidStoredValueIsReplaced() {
        // The prefix followed by text that is not valid ciphertext: the test expects a fresh id
        // from ANDROID_ID, and that id stays after ANDROID_ID changes.
        storage.edit().putString(key, prefix + "not-encrypted").apply()

        assertEquals("android-1", DeviceUtils.getDeviceId(context))
        assertNotEquals(prefix + "not-encrypted", storage.getString(key, ""))
        setAndroidId("android-2")
        assertEquals("android-1", DeviceUtils.getDeviceId(context))
    }
}
