/*
 * Public callbacks of a rewarded video covering load, playback, click, close, reward and deeplink;
 * load and playback failures each carry an AdError.
 */
package com.belrenor.sdk.api.format;

import com.belrenor.sdk.api.AdError;

public interface SDMRewardVideoListener {
    void onAdLoaded();

    void onAdLoadFail(AdError adError);

    void onAdPlayStart();

    void onAdPlayEnd();

    void onAdPlayFailed(AdError adError);

    void onAdClick();

    void onAdClose();

    void onAdReward();

    void onDeeplinkCallback(boolean isSuccess);
}
