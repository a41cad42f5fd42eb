package com.cocos.game

import com.anythink.rewardvideo.api.ATRewardVideoAd
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start, run by the README's start command: launches AppActivity and does the game script's
 * part (a login the TapTap app answers, a rewarded video, a score), then prints every script
 * call GameHelper made.
 */
@RunWith(RobolectricTestRunner::class)
class AppExample {
    @Test
    fun run() {
        resetStatics()
        idle(30000)
        val activity = launchApp()
        val manager = TapSdkManager.getInstance()

        login(activity, account(name = "Player One"))
        idle(5000)
        TakuSdkManager.getInstance().showRewardAd()
        idle(ATRewardVideoAd.VIDEO_MILLIS)
        manager.SubmitScores(0, 4200)
        println("custom data: " + manager.currentTapCustomData)
        logs("Leaderboard").forEach { println("leaderboard: $it") }

        scripts().forEach { println("script <- $it") }
    }
}
