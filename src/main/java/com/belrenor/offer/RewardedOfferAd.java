package com.belrenor.offer;

import android.app.Activity;

import com.belrenor.event.OfferEventListener;
import com.belrenor.event.OfferInfo;
import com.belrenor.player.OfferPlayer;

/**
 * An offer played as a rewarded video; its events go to the event listener.
 */
public class RewardedOfferAd extends OfferAd {
    private OfferEventListener mEventListener;

    public RewardedOfferAd(OfferInfo offerInfo) {
        super(offerInfo);
    }

    public void setEventListener(OfferEventListener listener) {
        mEventListener = listener;
    }

    public void show(Activity activity) {
        OfferPlayer.play(activity, getOfferInfo(), mEventListener);
    }
}
