package com.cocos.game

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Looper
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.belrenor.remote.OfferServer
import com.cocos.lib.CocosJavascriptJavaBridge
import com.tapsdk.tapad.TapAdNative
import com.taptap.sdk.compliance.TapTapCompliance
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.server.TapAccountServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit

/** The TapTap app's login action, which the example and tests answer for the app. */
const val TAPTAP_LOGIN_ACTION = "com.taptap.sdk.action"

/** Robolectric keeps a test class's statics between tests: singletons and stand-in state start anew. */
fun resetStatics() {
    listOf(
        "com.cocos.game.TapSdkManager" to "INSTANCE",
        "com.cocos.game.TakuSdkManager" to "sInstance",
        "com.taptap.sdk.login.impl.storage.MigrationAccountStorage" to "INSTANCE",
        "com.anythink.network.tap.TapATInitManager" to "sInstance",
        "com.taptap.sdk.core.TapTapSdk" to "options",
        "com.taptap.sdk.common.device.DeviceIdStorage" to "migrated",
    ).forEach { (className, field) ->
        val declared = Class.forName(className).getDeclaredField(field).apply { isAccessible = true }
        declared.set(null, if (declared.type == Boolean::class.javaPrimitiveType) false else null)
    }
    Class.forName("com.taptap.sdk.leaderboard.androidx.TapTapLeaderboard").getDeclaredField("CALLBACKS")
        .apply { isAccessible = true }.let { (it.get(null) as MutableList<*>).clear() }
    TapTapCompliance.resultCode = 500
    TapTapCompliance.registerComplianceCallback(null)
    ATRewardVideoAd.loadError = null
    ATRewardVideoAd.playError = null
    TapAdNative.FEED_ADS.clear()
    TapAdNative.SPLASH_ADS.clear()
    OfferServer.OFFERS.clear()
}

fun idle(millis: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)
}

/** What GameHelper handed the game's script, in order. */
fun scripts(): List<String> = ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG).map { it.msg }

fun logs(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }

fun account(name: String = "Player", unionId: String = "union-1") = TapTapAccount(
    accessToken = AccessToken(kid = "kid-1", accessToken = "token-$name", tokenType = "mac", macKey = "key"),
    openId = "open-$name", unionId = unionId, name = name, avatar = "https://avatar/$name"
)

/** The TapTap app is installed: it answers the login action. */
fun installTapTapApp() {
    shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
        Intent(TAPTAP_LOGIN_ACTION),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.taptap"; name = "Login" } })
}

fun launchApp(): AppActivity = Robolectric.buildActivity(AppActivity::class.java).setup().get().also { idle() }

/**
 * Plays the TapTap app: takes the login request the activity started and hands back resultCode
 * with, for RESULT_OK, a response for account's token (or no response bundle when null).
 */
fun answerLogin(activity: Activity, resultCode: Int, account: TapTapAccount?) {
    idle()
    val started = shadowOf(activity).nextStartedActivityForResult
    val request = started.intent.getBundleExtra("com.taptap.sdk.request")!!
    val data = Intent()
    if (account != null) {
        data.putExtra("com.taptap.sdk.response", Bundle().apply {
            putString("com.taptap.sdk.response.state", request.getString("com.taptap.sdk.request.state"))
            putString("com.taptap.sdk.response.token", TapJson.encodeToString(account.accessToken))
        })
    }
    shadowOf(activity).receiveResult(started.intent, resultCode, data)
    idle()
}

/** Logs account in through the TapTap app, as the game's login button would. */
fun login(activity: AppActivity, account: TapTapAccount) {
    TapAccountServer.register(account)
    installTapTapApp()
    TapSdkManager.getInstance().startLogin(activity)
    answerLogin(activity, Activity.RESULT_OK, account)
}
