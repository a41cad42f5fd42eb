/*
 * Runs the game's AppActivity and TapSdkManager under Robolectric through launch, login,
 * compliance, ad start-up, leaderboards and logout. Helpers such as launchApp, login, account,
 * scripts and logs drive the flow and read its outputs: scripts gives the window.onLoginCallback
 * calls made so far, and logs gives the messages under one tag. In these calls result is 0 on
 * success, 1 for an OK answer without data and 2 for a cancel.
 */
package com.cocos.game

import android.app.Activity
import android.content.Intent
import com.taptap.sdk.compliance.TapTapCompliance
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.core.TapTapSdkOptions
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.login.impl.storage.MigrationAccountStorage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppActivityTest {
    /**
     * A getter, so each access asks getInstance again rather than holding one manager across
     * resets.
     */
    private val manager get() = TapSdkManager.getInstance()

    @Before
    fun setUp() {
        // Runs before each test, since the SDK options, the account storage and the manager are
        // shared statics.
        resetStatics()
    }

    /**
     * The SDK is initialised first with test options, so the saved account is already stored when
     * launchApp runs.
     */
    private fun saveAccountBeforeStart(unionId: String) {
        TapTapSdk.init(RuntimeEnvironment.getApplication(), TapTapSdkOptions("id", "token", 0))
        MigrationAccountStorage.getInstance().saveAccount(account(unionId = unionId))
    }

    @Test
    fun startInitialisesTheSdkAndRegistersCompliance() {
        val activity = launchApp()

        assertTrue(manager.isInitSuccess)
        assertEquals(RegionType.CN, TapTapSdk.options!!.region)
        assertEquals(RuntimeEnvironment.getApplication(), TapTapKit.getContext())
        // Launching initialises the SDK in the CN region with the application as the kit context,
        // and sends no script while nobody is logged in.
        assertTrue(scripts().isEmpty())
        // The registered callback answers a startup.
        MigrationAccountStorage.getInstance().saveAccount(account())
        // A compliance startup with a saved account yields a single success call, with result 0.
        TapTapCompliance.startup(activity, "union-1")
        idle()
        assertTrue(scripts().single().startsWith("window.onLoginCallback('{\"result\":0"))

        manager.initSDK(activity, activity)
        // A second initSDK is only logged as a repeat and skipped.
        assertTrue(logs("TapSdkManager").contains("TapSDK 已初始化，跳过重复调用"))
    }

    @Test
    fun startWithASavedAccountStartsComplianceAndWithoutUnionIdLogsOut() {
        saveAccountBeforeStart("union-1")
        launchApp()
        // A saved account with a union id starts compliance at launch, and its union id reaches
        // the script.
        assertTrue(scripts().single().contains("\"unionId\":\"union-1\""))

        resetStatics()
        // A union id of a single space counts as missing, so the launch logs the account out.
        saveAccountBeforeStart(" ")
        launchApp()
        assertNull(TapTapLogin.getCurrentTapAccount())
    }

    @Test
    fun loginThroughTheTapTapAppReachesTheScript() {
        val activity = launchApp()

        // The name holds both kinds of quote to test escaping into the script.
        login(activity, account(name = "it's \"me\""))

        val call = scripts().single()
        assertTrue(call, call.startsWith("window.onLoginCallback('{\"result\":0,\"openId\":\"open-it"))
        assertTrue(call.contains("\"unionId\":\"union-1\""))
        // The name's quote is escaped: the JSON stays one single-quoted script string.
        assertEquals(2, call.replace("\\'", "").count { it == '\'' })
        // Undoing the two escapes, \' and \\, recovers the JSON; its accessToken field is itself a
        // JSON string, the form AccessToken.toString produces.
        val json = call.removePrefix("window.onLoginCallback('").removeSuffix("')").replace("\\'", "'").replace("\\\\", "\\")
        val token = JSONObject(JSONObject(json).getString("accessToken"))
        assertEquals("token-it's \"me\"", token.getString("access_token"))
        assertEquals("it's \"me\"", TapTapLogin.getCurrentTapAccount()!!.name)
        // A successful login also logs that the ad manager initialised.
        assertTrue(logs("TakuAd").contains("广告管理器初始化成功"))
    }

    @Test
    fun loginCancelFailureAndNoUnionId() {
        val activity = launchApp()
        // An installed app answering the login action sends startLogin down the client route,
        // whose answers come back as activity results.
        installTapTapApp()

        manager.startLogin(activity)
        // A cancelled result yields result 2.
        answerLogin(activity, Activity.RESULT_CANCELED, null)
        manager.startLogin(activity)
        // RESULT_OK without data yields result 1.
        answerLogin(activity, Activity.RESULT_OK, null)
        assertEquals(listOf("window.onLoginCallback('{\"result\":2}')", "window.onLoginCallback('{\"result\":1}')"), scripts())

        login(activity, account(unionId = ""))
        assertEquals(2, scripts().size)
        // A login with an empty union id sends no script, and every login fragment has been
        // removed from the activity.
        assertTrue(activity.fragmentManager.fragments.isEmpty())
    }

    @Test
    fun loginBeforeInitIsOnlyLogged() {
        // Built but never created, so the app's initialisation has not run.
        val activity = org.robolectric.Robolectric.buildActivity(AppActivity::class.java).get()

        manager.startLogin(activity)
        manager.logout()

        assertTrue(logs("TapSdkManager").contains("登录失败：SDK 未完成初始化"))
        // startLogin only logs that the SDK is not initialised and starts no activity, and logout
        // before init does not throw.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun complianceTimeLimitLogsOutAndRestartsTheGame() {
        val activity = launchApp()
        // With result code 1050, a login leads to logout and a restart 2000 ms later.
        TapTapCompliance.resultCode = 1050
        login(activity, account())

        idle(1999)
        assertFalse(activity.isFinishing)
        // At 1999 ms nothing has happened yet; one more millisecond clears the account and
        // finishes the activity.
        idle(1)
        assertNull(TapTapLogin.getCurrentTapAccount())
        assertTrue(activity.isFinishing)
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(AppActivity::class.java.name, restart.component!!.className)
        // The restart relaunches AppActivity in a new, cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)

        TapTapCompliance.resultCode = 1001
        TapTapCompliance.startup(activity, "union-1")
        idle()
        // Code 1001 is only logged as an account switch and sends no script.
        assertTrue(logs("TapSdkManager").contains("用户切换账号，需重新登录"))
        assertTrue(scripts().isEmpty())

        // The restarted game logs in again: the ads start on the new activity.
        TapTapCompliance.resultCode = 500
        login(launchApp(), account())
        idle(5000)
        // With code 500, ads start preloading within 5000 ms of the login on the relaunched
        // activity.
        assertTrue(logs("TakuAd").contains("开始主动预加载广告"))
    }

    @Test
    fun leaderboardsAndScores() {
        val activity = launchApp()
        login(activity, account())

        manager.OpenLeaderboard(activity)
        manager.OpenFriendLeaderboard(activity)
        manager.OpenUserInfo(activity)
        manager.SubmitScores(0, 100)
        // Each call logs its result under the Leaderboard tag; indexes 0 and -1 submit to two
        // different leaderboard ids.
        manager.SubmitScores(-1, 7)

        val results = logs("Leaderboard")
        assertTrue(results.contains("code: 0, message: open leaderboard k52mwsrvspb3sgf2he (public)"))
        assertTrue(results.contains("code: 0, message: open leaderboard k52mwsrvspb3sgf2he (friends)"))
        // User info opens the profile of the logged-in account's open id.
        assertTrue(results.contains("code: 0, message: show user profile open-Player"))
        assertTrue(results.any { it.startsWith("提交成功: SubmitScoresResponse{k52mwsrvspb3sgf2he=[") && it.endsWith("100]}") })
        assertTrue(results.any { it.startsWith("提交成功: SubmitScoresResponse{8s1ubua6e687dvs0gu=[") && it.endsWith("7]}") })
    }

    @Test
    fun logoutDropsTheAccountAndTheLeaderboardCallback() {
        val activity = launchApp()
        login(activity, account())
        assertEquals(";tap_openid=open-Player", manager.currentTapCustomData)
        // While logged in, the custom data carries the open id and the union id is kept.
        assertEquals("union-1", manager.currentTapUnionId)

        manager.logout()
        manager.OpenLeaderboard(activity)

        assertNull(TapTapLogin.getCurrentTapAccount())
        // logout clears the account and drops the leaderboard callback, so opening a leaderboard
        // logs nothing.
        assertTrue(logs("Leaderboard").isEmpty())
        // Once logged out, the custom data falls back to tap_user_not_login and the union id to an
        // empty string.
        assertEquals("tap_user_not_login", manager.currentTapCustomData)
        assertEquals("", manager.currentTapUnionId)

        // A new login gets the leaderboard results again.
        login(activity, account())
        manager.OpenLeaderboard(activity)
        // The new login registers the callback again, so leaderboard results are logged once more.
        assertTrue(logs("Leaderboard").isNotEmpty())
    }
}
