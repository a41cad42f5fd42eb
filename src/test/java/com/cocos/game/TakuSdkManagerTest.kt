/*
 * Drives TakuSdkManager's rewarded ad under Robolectric's paused main looper. The ad stub's static
 * loadError and playError fields force load or play failures. Each test starts from fresh statics
 * and a logged-in AppActivity, because login initialises the ads. Time moves only through idle, so
 * the delays these tests expect are checked to the millisecond: a first preload 5 s in, a 30 s gap
 * between loads and a 30 s wait before loading again.
 */
package com.cocos.game

import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TakuSdkManagerTest {
    private lateinit var controller: ActivityController<AppActivity>
    private val ads get() = TakuSdkManager.getInstance()

    /**
     * The exact callback scripts GameHelper hands the script, including the escaped slash in the
     * failure message, since scripts() is compared as plain text.
     */
    private val rewarded = "window['MayiRewardAdCallback']('{\"result\":true,\"msg\":\"奖励发放成功\"}')"
    private val closedRewarded = "window['MayiRewardAdCloseCallback']('{\"result\":true,\"msg\":\"广告关闭（已发奖）\"}')"
    private val closedUnrewarded = "window['MayiRewardAdCloseCallback']('{\"result\":false,\"msg\":\"广告关闭\\/失败（未发奖）\"}')"
    private val reset = "window.isAdShowing = false"

    /** Starts the game and logs in, which initialises the ads; the script calls so far are dropped. */
    @Before
    fun setUp() {
        resetStatics()
        // The test clock starts near 0, where a device's is far past it: without this the first
        // load would count as one within 30 s of the last.
        idle(30000)
        controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        login(controller.get(), account())
        // Clears the login's logs and script calls, so every count and list below holds only what
        // the test itself caused.
        org.robolectric.shadows.ShadowLog.reset()
    }

    /**
     * Idles for the stub's video length, so a shown ad plays through to its reward and close.
     */
    private fun playVideo() = idle(ATRewardVideoAd.VIDEO_MILLIS)

    @Test
    fun preloadedAdIsShownAndRewarded() {
        // The first preload starts 5000 ms after setup: at 4999 ms it has not begun, and one more
        // millisecond both starts it and leaves the ad ready.
        idle(4999)
        assertFalse(logs("TakuAd").contains("开始主动预加载广告"))
        idle(1)
        assertTrue(logs("TakuAd").contains("广告加载完成（isAdReady=true）"))

        ads.showRewardAd()
        idle()
        playVideo()

        // Order matters: the reward callback comes first, then the isAdShowing reset, then the
        // close that reports the reward.
        assertEquals(listOf(rewarded, reset, closedRewarded), scripts())
        // The local extra reached the ad with the user's ids.
        val reward = logs("TakuAd").single { it.startsWith("广告奖励触发") }
        // With account() defaults, the local extra carries the union id "union-1" and an openid of
        // "open-Player".
        assertTrue(reward, reward.contains("user_id=union-1") && reward.contains("user_custom_data=;tap_openid=open-Player"))
    }

    @Test
    fun showWithoutReadyAdLoadsThenShowsAndASecondLoadWithin30sIsRefused() {
        // The clock has not reached the 5 s preload, so no ad is ready and the show has to load
        // one first.
        ads.showRewardAd()
        idle()
        playVideo()
        assertEquals(listOf(rewarded, reset, closedRewarded), scripts())

        // This second load would come well within 30 s of the first, so only the refusal toast and
        // the reset are expected.
        ads.showRewardAd()
        idle()
        assertEquals("广告加载过于频繁，请30秒后再试", ShadowToast.getTextOfLatestToast())
        assertEquals(reset, scripts().last())
    }

    @Test
    fun loadsStopAfterThreeFailures() {
        ATRewardVideoAd.loadError = AdError("3001", "no fill", "", "")
        // Failures come at 5 s, 35 s and 65 s, and each one sends the script an unrewarded close;
        // by 95 s no fourth load has run, so the count stays at 3.
        idle(5000)
        idle(30000)
        idle(30000)
        idle(30000)
        assertEquals(3, logs("TakuAd").count { it.startsWith("广告加载失败") })
        assertEquals(List(3) { closedUnrewarded }, scripts())

        ads.showRewardAd()
        idle()
        assertEquals("广告暂时无法加载，请稍后重试", ShadowToast.getTextOfLatestToast())
        assertEquals(reset, scripts().last())
    }

    @Test
    fun failedLoadForAShowTellsTheScriptAndCounts() {
        ATRewardVideoAd.loadError = AdError("3001", "no fill", "", "")

        ads.showRewardAd()
        idle()

        // A failed load for a show sends the reset first and then the unrewarded close, and it
        // counts toward the failure limit.
        assertEquals(listOf(reset, closedUnrewarded), scripts())
        assertEquals("广告加载失败，请稍后重试", ShadowToast.getTextOfLatestToast())
        assertTrue(logs("TakuAd").any { it.startsWith("广告加载失败（次数：1）") })
    }

    @Test
    fun releaseDropsAPendingRetryAndAPendingLoad() {
        ATRewardVideoAd.loadError = AdError("3001", "no fill", "", "")
        // The 5 s preload fails once; after release, the 30 s retry never runs. The show below is
        // released before the looper runs, so its load never reaches the script, and only the
        // first failure's close is left.
        idle(5000)
        ads.release()
        idle(30000)

        ATRewardVideoAd.loadError = null
        ads.init(controller.get())
        ads.showRewardAd()
        ads.release()
        idle(30000)

        assertEquals(listOf(closedUnrewarded), scripts())
    }

    @Test
    fun playFailureClosesUnrewardedAndPreloadsAgain30sLater() {
        idle(5000)
        ATRewardVideoAd.playError = AdError("4001", "video broken", "", "")

        ads.showRewardAd()
        idle()
        assertEquals(listOf(reset, closedUnrewarded), scripts())
        assertEquals("广告播放失败，请重试", ShadowToast.getTextOfLatestToast())

        ATRewardVideoAd.playError = null
        // Only the 5 s preload is counted until 29999 ms after the play failure; the next preload
        // starts exactly at 30000 ms.
        idle(29999)
        assertEquals(1, logs("TakuAd").count { it == "开始主动预加载广告" })
        idle(1)
        assertEquals(2, logs("TakuAd").count { it == "开始主动预加载广告" })
    }

    @Test
    fun releaseOnDestroyDropsTheAd() {
        // Destroying the activity is expected to release the manager, so a later show sends only
        // the reset, and no preload starts after 5 s.
        controller.pause().stop().destroy()

        ads.showRewardAd()
        idle(5000)

        assertTrue(logs("TakuAd").contains("广告管理器资源已完全释放"))
        assertEquals(listOf(reset), scripts())
        assertFalse(logs("TakuAd").contains("开始主动预加载广告"))
    }
}
