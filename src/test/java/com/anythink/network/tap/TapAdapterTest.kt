/*
 * Exercises TapATAdapter's native, template and bidding loads and TapATSplashAdapter's load and
 * show under Robolectric. Each test seeds the static tables TapAdNative.FEED_ADS or SPLASH_ADS for
 * one space id, then calls the adapter's internal entry points with a server-extra map. It calls
 * idle so that queued work runs, and then checks the ordered strings the listeners appended to
 * events, together with the captured ads and bids. Listener output is compared as whole lists, so
 * both the order and the count of callbacks belong to each expectation.
 */
package com.anythink.network.tap

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingNotice
import com.anythink.core.api.ATBiddingResult
import com.anythink.core.api.ATCustomLoadListener
import com.anythink.core.api.AdError
import com.anythink.core.api.BaseAd
import com.anythink.nativead.unitgroup.api.CustomNativeAd
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener
import com.cocos.game.idle
import com.cocos.game.resetStatics
import com.tapsdk.tapad.ComplianceInfo
import com.tapsdk.tapad.TapAdNative
import com.tapsdk.tapad.TapFeedAd
import com.tapsdk.tapad.TapSplashAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TapAdapterTest {
    /**
     * The space id every helper seeds and requests by default; tests pass 0 to reach the
     * invalid-space paths.
     */
    private val space = 1001L
    /**
     * Compliance data shared by every feed ad; its fields reappear in the adapters' app info, as
     * appInfoComesFromComplianceInfo checks field by field.
     */
    private val compliance = ComplianceInfo("Game", "1.2", "Studio", "https://perm", "https://privacy", "https://func")
    /**
     * A fully set-up activity, because the splash adapter rejects a context that is not an
     * activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Each callback appends a short string. A load error is recorded as "error", its code and its
     * message joined by spaces, so an empty code shows up as two spaces.
     */
    private val events = mutableListOf<String>()
    /**
     * Every ad handed to onAdCacheLoaded, in the order it was given.
     */
    private val cached = mutableListOf<BaseAd>()
    /**
     * One pair for each bidding answer: the result and the ad behind it.
     */
    private val bids = mutableListOf<Pair<ATBiddingResult, BaseAd?>>()

    private val loadListener = object : ATCustomLoadListener {
        override fun onAdDataLoaded() { events += "data" }
        override fun onAdCacheLoaded(vararg ads: BaseAd) { events += "cache"; cached += ads }
        override fun onAdLoadError(code: String, msg: String) { events += "error $code $msg" }
    }
    private val biddingListener = ATBiddingListener { result, ad -> bids += result to ad }
    private val splashListener = object : CustomSplashEventListener {
        override fun onSplashAdShow() { events += "show" }
        override fun onSplashAdClicked() { events += "click" }
        override fun onSplashAdDismiss() { events += "dismiss" }
        override fun onSplashAdShowFail(error: AdError) { events += "showFail" }
    }

    @Before
    fun setUp() {
        // Runs before each test, since the tests share static state such as the FEED_ADS and
        // SPLASH_ADS tables.
        resetStatics()
    }

    /**
     * space_id is sent as a string while media_id stays an Int; mediaId 0 or spaceId 0 trigger the
     * init and space-id failures that nativeLoadFailures expects.
     */
    private fun serverExtra(unitType: String = "0", spaceId: Long = space, mediaId: Int = 7) =
        mapOf<String, Any>("space_id" to spaceId.toString(), "media_id" to mediaId, "media_key" to "key", "unit_type" to unitType)

    /**
     * The description is "text " plus the title and the only image URL ends in the title, which
     * lets the tests tell ads apart; the price defaults to 300.
     */
    private fun feedAd(title: String, mode: Int, price: Int = 300) =
        TapFeedAd(title, "text $title", listOf("https://img/$title"), mode, compliance, price)

    /**
     * Unit type "0" yields native ads and "1" template ads in the tests below.
     */
    private fun loadNative(unitType: String, vararg ads: TapFeedAd) {
        TapAdNative.FEED_ADS[space] = ads.toList()
        // The local extras carry a user id; the failure tests pass none.
        TapATAdapter().internalLoad(activity, serverExtra(unitType), mapOf("user_id" to "u1"), loadListener)
        idle()
    }

    @Test
    fun nativeAdsGoToTheCacheWithTheirContent() {
        // Native loads report cache alone, with no data event before it.
        loadNative("0", feedAd("video", ImageMode.VIDEO), feedAd("image", ImageMode.BIG_IMAGE))

        assertEquals(listOf("cache"), events)
        // The ads arrive in feed order: the video ad first, then the image ad.
        val (video, image) = cached.map { it as TapATNativeAd }
        assertEquals("video", video.title)
        assertEquals("text image", image.descriptionText)
        assertEquals("https://img/image", image.mainImageUrl)
        // VIDEO mode maps to VIDEO_TYPE and BIG_IMAGE mode to IMAGE_TYPE.
        assertEquals(CustomNativeAd.VIDEO_TYPE, video.adType)
        assertEquals(CustomNativeAd.IMAGE_TYPE, image.adType)
        assertEquals("Game", video.adAppInfo.appName)

        val click = Button(activity)
        // After prepare and one click on the registered button, the ad counts one impression and
        // one click.
        video.prepare(FrameLayout(activity), listOf(click))
        click.performClick()
        idle()
        assertEquals(1, video.impressions)
        assertEquals(1, video.clicks)
    }

    @Test
    fun biddingReportsTheFirstAdsPriceAndItsWinAndLoss() {
        // Only the first ad's price enters the bid; the second ad never affects it.
        val first = feedAd("first", ImageMode.BIG_IMAGE, price = 300)
        TapAdNative.FEED_ADS[space] = listOf(first, feedAd("second", ImageMode.BIG_IMAGE))
        TapATAdapter().internalStartBiddingRequest(activity, serverExtra(), emptyMap(), biddingListener)
        idle()

        val (result, ad) = bids.single()
        assertTrue(result.isSuccess)
        // The bid price is the first ad's price as a Double: 300 becomes 300.0.
        assertEquals(300.0, result.price, 0.0)
        assertEquals("first", (ad as TapATNativeAd).title)

        // Winning at 350 hands the ad its own price, 300, as the expected cost and 350 as the win
        // price.
        result.biddingNotice.notifyBidWin(350.0)
        assertEquals(mapOf(Bidding.EXPECT_COST_PRICE to 300, Bidding.WIN_PRICE to 350), first.winNotification)
        // Each loss replaces the whole notification map: 500 becomes the highest loss price, and
        // LOSS_LOW_PRICE maps to LOW_PRICE.
        result.biddingNotice.notifyBidLoss(ATBiddingNotice.LOSS_LOW_PRICE, 500.0)
        assertEquals(mapOf(Bidding.HIGHEST_LOSS_PRICE to 500, Bidding.LOSS_REASON to BiddingLossReason.LOW_PRICE), first.lossNotification)
        // LOSS_NO_AD maps to NO_AD.
        result.biddingNotice.notifyBidLoss(ATBiddingNotice.LOSS_NO_AD, 0.0)
        assertEquals(BiddingLossReason.NO_AD, first.lossNotification[Bidding.LOSS_REASON])
        // Any other reason string, such as "timeout", falls back to OTHER.
        result.biddingNotice.notifyBidLoss("timeout", 0.0)
        assertEquals(BiddingLossReason.OTHER, first.lossNotification[Bidding.LOSS_REASON])
    }

    @Test
    fun templateAdsReportAfterTheLastRenderCountingPartialSuccess() {
        // Unit type "1" renders template ads, and only HTML mode renders, so two of the three ads
        // succeed.
        loadNative("1", feedAd("a", ImageMode.HTML), feedAd("b", ImageMode.BIG_IMAGE), feedAd("c", ImageMode.HTML))

        // data comes first, then a single cache call after the last render, carrying only the
        // rendered ads.
        assertEquals(listOf("data", "cache"), events)
        assertEquals(2, cached.size)
        // Each cached ad is an express ad that has a media view.
        assertTrue(cached.all { (it as TapATExpressAd).isNativeExpress && it.getAdMediaView() != null })
    }

    @Test
    fun templateAdsThatAllFailReportTheLastError() {
        // With no HTML ad every render fails, and only the last failure, ad b's, is reported, with
        // code ERROR_RENDER.
        loadNative("1", feedAd("a", ImageMode.BIG_IMAGE), feedAd("b", ImageMode.VIDEO))

        assertEquals(listOf("data", "error ${TapFeedAd.ERROR_RENDER} Not a template ad: b"), events)
    }

    @Test
    fun nativeLoadFailures() {
        val adapter = TapATAdapter()
        // media_id 0 fails at init, before any request is made.
        adapter.internalLoad(activity, serverExtra(mediaId = 0), emptyMap(), loadListener)
        // space_id 0 is rejected by the space check.
        adapter.internalLoad(activity, serverExtra(spaceId = 0), emptyMap(), loadListener)
        // Unit type "2" is neither native nor template.
        loadNative("2", feedAd("a", ImageMode.BIG_IMAGE))
        // An empty table gives the load no fill for the space.
        TapAdNative.FEED_ADS.clear()
        adapter.internalLoad(activity, serverExtra(), emptyMap(), loadListener)
        idle()

        // The first three errors carry an empty code, hence the two spaces after "error"; only the
        // no-fill error has a code.
        assertEquals(listOf(
            "error  Tap init failed, code: -1, message: Invalid media id or media key",
            "error  NativeAd spaceId is null. spaceId:0",
            "error  NativeAd load failed, unitType is not right:2",
            "error ${TapAdNative.ERROR_NO_FILL} No ad for space $space"), events)
    }

    @Test
    fun appInfoComesFromComplianceInfo() {
        val info = TapATAdAppInfo(compliance)
        // Fields the compliance info lacks come back as empty strings and a size of 0.
        assertEquals(listOf("Game", "1.2", "Studio", "https://perm", "https://privacy", "https://func", "", "", 0L),
            listOf(info.appName, info.appVersion, info.publisher, info.appPermissonUrl, info.appPrivacyUrl,
                info.functionUrl, info.appPackageName, info.downloadCount, info.appSize))
        // Null compliance info yields empty strings rather than null.
        val empty = TapATAdAppInfo(null)
        assertEquals("", empty.appName)
        assertEquals("", empty.publisher)
    }

    private fun loadSplash(): TapATSplashAdapter {
        // The splash load reports only cache, which the splash tests expect as their first event.
        TapAdNative.SPLASH_ADS[space] = TapSplashAd(800)
        return TapATSplashAdapter().apply {
            internalLoad(activity, serverExtra(), emptyMap(), loadListener)
            idle()
        }
    }

    @Test
    fun splashLoadFailures() {
        // The application context is rejected, since the splash adapter needs an activity.
        TapATSplashAdapter().internalLoad(RuntimeEnvironment.getApplication(), serverExtra(), emptyMap(), loadListener)
        TapATSplashAdapter().internalLoad(activity, serverExtra(spaceId = 0), emptyMap(), loadListener)

        // Both failures are reported without idle, straight from internalLoad.
        assertEquals(listOf("error  Tap SplashAd context must be activity.",
            "error  Tap SplashAd spaceId is null or zero. spaceId:0"), events)
    }

    @Test
    fun splashShownInAContainerIsSized16To9AndSkipped() {
        val adapter = loadSplash()
        assertTrue(adapter.isAdReady)
        // The container is 900 wide and 300 high.
        val container = FrameLayout(activity).apply { layoutParams = ViewGroup.LayoutParams(900, 300) }

        adapter.internalShow(activity, container, splashListener)
        idle()
        val splash = container.getChildAt(0) as ViewGroup
        assertEquals(900, splash.layoutParams.width)
        // The splash ignores the container's height: a width of 900 at 16:9 gives 900 × 16 / 9 =
        // 1600.
        assertEquals(1600, splash.layoutParams.height)
        // A click on the splash reports click, and the button inside it then dismisses.
        splash.performClick()
        (splash.getChildAt(0) as Button).performClick()

        assertEquals(listOf("cache", "show", "click", "dismiss"), events)
        // Dismissal through that button records dismiss type 2.
        assertEquals(2, adapter.mDismissType)
    }

    @Test
    fun splashShownByTheSdkTimesOut() {
        val adapter = loadSplash()

        // With no container, the SDK shows the splash itself.
        adapter.internalShow(activity, null, splashListener)
        // Letting the full countdown run dismisses the splash without a click and records type 3.
        idle(TapSplashAd.COUNTDOWN_MILLIS)

        assertEquals(listOf("cache", "show", "dismiss"), events)
        assertEquals(3, adapter.mDismissType)
        adapter.destory()
        // After destory the adapter no longer reports ready.
        assertFalse(adapter.isAdReady)
    }

    @Test
    fun splashShowFailure() {
        val adapter = loadSplash()
        // Showing with no activity fails at once, without idle, and records type 99.
        adapter.internalShow(null, null, splashListener)
        assertEquals(99, adapter.mDismissType)

        adapter.destory()
        adapter.internalShow(activity, null, splashListener)
        // After destory, a show with an activity fails too; each failure reports showFail and then
        // dismiss.
        assertEquals(listOf("cache", "showFail", "dismiss", "showFail", "dismiss"), events)
    }
}
