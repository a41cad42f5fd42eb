/*
 * Receives the events of a played offer. Only show and click carry the offer's OfferInfo, and a
 * failed show carries an OfferError.
 */
package com.belrenor.event;

import com.belrenor.failure.OfferError;

public interface OfferEventListener {
    void onAdShow(OfferInfo adInfo);

    void onAdClick(OfferInfo adInfo);

    void onAdClosed();

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onRewarded();

    void onDeeplinkCallback(boolean isSuccess);

    void onShowFailed(OfferError adError);
}
