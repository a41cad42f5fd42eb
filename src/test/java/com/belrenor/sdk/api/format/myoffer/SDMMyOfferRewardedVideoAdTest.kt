/*
 * Drives SDMMyOfferRewardedVideoAd under Robolectric, with an offer seeded in OfferServer.OFFERS
 * for "placement" and every listener callback recorded as a string in events. The tests cover a
 * second load while one is pending, the ready cache and its extra info, and the event order of a
 * full show. They also cover failures at load and at show, and silence after destroy. Whole lists
 * are compared, so both the order and the count of callbacks count.
 */
package com.belrenor.sdk.api.format.myoffer

import android.app.Activity
import android.view.ViewGroup
import com.belrenor.event.OfferInfo
import com.belrenor.player.OfferPlayer
import com.belrenor.remote.OfferServer
import com.belrenor.sdk.api.AdError
import com.belrenor.sdk.api.format.SDMRewardVideoListener
import com.cocos.game.idle
import com.cocos.game.resetStatics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SDMMyOfferRewardedVideoAdTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    /**
     * The listener is set once here, so every test sees the same recording listener.
     */
    private val ad = SDMMyOfferRewardedVideoAd(activity, "placement").apply {
        setListener(object : SDMRewardVideoListener {
            override fun onAdLoaded() { events += "loaded" }
            // Errors are recorded with their code and description; an empty description leaves a
            // trailing space.
            override fun onAdLoadFail(adError: AdError) { events += "loadFail ${adError.code} ${adError.desc}" }
            override fun onAdPlayStart() { events += "playStart" }
            override fun onAdPlayEnd() { events += "playEnd" }
            override fun onAdPlayFailed(adError: AdError) { events += "playFail ${adError.code} ${adError.desc}" }
            override fun onAdClick() { events += "click" }
            override fun onAdClose() { events += "close" }
            override fun onAdReward() { events += "reward" }
            override fun onDeeplinkCallback(isSuccess: Boolean) { events += "deeplink $isSuccess" }
        })
    }

    @Before
    fun setUp() {
        resetStatics()
        // Each test starts with an offer that has a video and a deeplink; tests that need a
        // failure clear or replace it.
        OfferServer.OFFERS["placement"] = OfferInfo("offer-1", "Other Game", "https://video", "othergame://open")
    }

    @Test
    fun loadOnceWhileLoadingThenFromTheReadyCache() {
        ad.load()
        // This load comes while the first is pending and fails at once with 10004 and an empty
        // description.
        ad.load(null)
        idle()
        OfferServer.OFFERS.clear()
        // With the offer gone, a third load still reports loaded from the ready cache.
        ad.load()
        idle()

        assertEquals(listOf("loadFail 10004 ", "loaded", "loaded"), events)
        // Extra info exposes the cached offer's id and title.
        assertEquals(mapOf("offer_id" to "offer-1", "offer_title" to "Other Game"), ad.extraInfoMap)
    }

    @Test
    fun loadFailureIsForwardedAndNoCacheMeansNoExtraInfo() {
        OfferServer.OFFERS.clear()
        ad.load()
        idle()
        ad.show(activity)

        // With no offer the load fails with 10001 naming the placement, and the later show fails
        // with 20002 because nothing is cached.
        assertEquals(listOf("loadFail 10001 No offer for placement placement", "playFail 20002 show fail without ad cache"), events)
        // Without a cache extraInfoMap is null, not an empty map.
        assertNull(ad.extraInfoMap)
    }

    @Test
    fun showForwardsEveryEventAndUsesTheOfferOnce() {
        ad.load()
        idle()
        ad.show(activity)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // show puts the player last in the content view, and clicking it reports click followed by
        // deeplink true.
        content.getChildAt(content.childCount - 1).performClick()
        // Once VIDEO_MILLIS have passed, playEnd, reward and close follow in that order.
        idle(OfferPlayer.VIDEO_MILLIS)
        // The first show spends the offer, so a second show fails with 20002.
        ad.show(activity)

        assertEquals(listOf("loaded", "playStart", "click", "deeplink true", "playEnd", "reward", "close",
            "playFail 20002 show fail without ad cache"), events)
    }

    @Test
    fun showFailureCarriesTheDescription() {
        // An offer without a video still loads; the failure surfaces only at show, with the offer
        // id in its description.
        OfferServer.OFFERS["placement"] = OfferInfo("offer-2", "No Video", "", "")
        ad.load()
        idle()
        ad.show(activity)

        assertEquals(listOf("loaded", "playFail 20002 Offer offer-2 has no video"), events)
    }

    @Test
    fun noCallbackAfterDestroy() {
        ad.load()
        // destroy while the load is pending suppresses its answer; the later show and the elapsed
        // playback time produce no callback either.
        ad.destroy()
        idle()
        ad.show(activity)
        idle(OfferPlayer.VIDEO_MILLIS)

        assertTrue(events.isEmpty())
    }
}
