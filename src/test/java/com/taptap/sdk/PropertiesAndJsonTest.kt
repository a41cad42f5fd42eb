/*
 * Checks the predefined properties the SDK adds to events: cached ones that describe the device
 * and the app, ones built for each event, and asynchronous ones that depend on the region. It also
 * checks how TapJson prints and decodes the compliance and open-log beans. setUp resets statics
 * and initialises TapTapSdk before each test. options varies only the region and the game version,
 * and always uses the channel "store".
 */
package com.taptap.sdk

import android.content.Context
import com.cocos.game.account
import com.cocos.game.resetStatics
import com.taptap.sdk.common.device.DeviceUtils
import com.taptap.sdk.compliance.bean.RealNameConfig
import com.taptap.sdk.compliance.bean.TimeRangeConfig
import com.taptap.sdk.compliance.bean.UserAntiConfig
import com.taptap.sdk.compliance.option.TapTapComplianceOptions
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.core.TapTapSdkOptions
import com.taptap.sdk.db.EventContext
import com.taptap.sdk.db.properties.AsyncPredefinedProvider
import com.taptap.sdk.db.properties.CachedPredefinedProvider
import com.taptap.sdk.db.properties.NonCachedPredefinedProvider
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.login.impl.storage.MigrationAccountStorage
import com.taptap.sdk.openlog.model.OpenLogConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions as InitOptions

@RunWith(RobolectricTestRunner::class)
class PropertiesAndJsonTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        resetStatics()
        TapTapSdk.init(context, TapTapSdkOptions("client", "token", 0))
    }

    private fun options(region: RegionType = RegionType.CN, gameVersion: String? = null) =
        InitOptions(context, "client", region, gameVersion, "store")

    @Test
    fun cachedPropertiesDescribeTheDeviceAndFallBackToThePackageVersion() {
        // The app version falls back to the package's "1.0" and is replaced by a given game
        // version. device_id5 matches DeviceUtils, and install_uuid stays the same across two
        // providers.
        val properties = CachedPredefinedProvider(options()).provide()

        assertEquals("Android", properties["os"])
        assertEquals("1.0", properties["app_version"])
        assertEquals("4.9.5", properties["sdk_version"])
        assertEquals(DeviceUtils.getDeviceId(context), properties["device_id5"])
        assertEquals(properties["install_uuid"], CachedPredefinedProvider(options()).provide()["install_uuid"])
        assertEquals("2.3", CachedPredefinedProvider(options(gameVersion = "2.3")).provide()["app_version"])
    }

    @Test
    fun eachEventGetsTheNextIndexAndItsOwnLogId() {
        // An account is saved so that open_id has a value.
        MigrationAccountStorage.getInstance().saveAccount(account())
        val provider = NonCachedPredefinedProvider(options())
        val session = EventContext("session-1")

        // Each call takes the next event index, starting at 1, and a new t_log_id.
        // is_automatically_log is present only for automatic events.
        val first = provider.provide(session, autoEvent = true)
        val second = provider.provide(session, autoEvent = false)

        assertEquals(1L, first["event_index"])
        assertEquals(2L, second["event_index"])
        assertNotEquals(first["t_log_id"], second["t_log_id"])
        assertEquals(true, first["is_automatically_log"])
        assertFalse(second.containsKey("is_automatically_log"))
        assertEquals("session-1", second["session_uuid"])
        assertEquals("open-Player", second["open_id"])
        assertEquals("store", second["channel"])
    }

    @Test
    fun asyncPropertiesCarryTheGidAndTheRegionsAdvertisingId() = runBlocking {
        // provide is a suspend function, hence runBlocking. CN carries oaid and no device_id2,
        // while GLOBAL is the other way round.
        val cn = AsyncPredefinedProvider(options(RegionType.CN)).provide()
        val global = AsyncPredefinedProvider(options(RegionType.GLOBAL)).provide()

        assertNotNull(cn["gid"])
        assertNotNull(cn["tdid"])
        assertTrue(cn.containsKey("oaid") && !cn.containsKey("device_id2"))
        assertTrue(global.containsKey("device_id2") && !global.containsKey("oaid"))
    }

    @Test
    fun complianceOptionsPrintTheirJson() {
        // toString prints JSON with showSwitchAccount first. With no arguments the defaults are
        // false and true.
        assertEquals("{\"showSwitchAccount\":true,\"useAgeRange\":false}", TapTapComplianceOptions(true, false).toString())
        assertEquals("{\"showSwitchAccount\":false,\"useAgeRange\":true}", TapTapComplianceOptions().toString())
    }

    @Test
    fun beansDecodeWithTheirDefaults() {
        // Unknown keys are ignored, and fields missing from the JSON decode to null.
        val anti = TapJson.decodeFromString<UserAntiConfig>("""{"real_name":{},"local":{},"unknown":1}""")!!
        assertNotNull(anti.realNameState)
        assertNotNull(anti.local)
        assertNull(anti.antiAddiction)
        assertNull(anti.ageCheckResult)

        assertEquals(RealNameConfig(null, false), TapJson.decodeFromString<RealNameConfig>("{}"))
        assertTrue(TapJson.decodeFromString<RealNameConfig>("""{"manual_auth_enable":true}""")!!.manualAuthEnable)
        // Missing time fields decode to "", but an explicit null stays null.
        assertEquals(TimeRangeConfig("", "", null, null), TapJson.decodeFromString<TimeRangeConfig>("{}"))
        val range = TapJson.decodeFromString<TimeRangeConfig>("""{"time_start":null,"time_end":"22:00","holidays":["01-01"]}""")!!
        assertNull(range.timeStart)
        assertEquals("22:00", range.timeEnd)
        assertEquals(listOf("01-01"), range.holidays)
    }

    @Test
    fun openLogConfigNeedsEveryKey() {
        val json = """{"region":0,"log_level":2,"log_to_console":1,"enable_auto_test_log":0,"data_dir":"/data",
            "env":"prod","platform":"android","ua":"ua","client_id":"c","client_token":"t","common":{},"app_duration":{}}"""
        val config = TapJson.decodeFromString<OpenLogConfig>(json)!!
        assertEquals(2, config.logLevel)
        assertEquals("/data", config.dataDir)
        // Every key must be present: without "common", decoding gives null instead of throwing.
        assertNull(TapJson.decodeFromString<OpenLogConfig>(json.replace("\"common\":{},", "")))
    }
}
