/*
 * Pairs an offer with a shown flag that only ever goes from false to true; volatile lets other
 * threads see setShown at once.
 */
package com.belrenor.offer;

import com.belrenor.event.OfferInfo;

public class OfferAd {
    private final OfferInfo mOfferInfo;
    private volatile boolean mShown;

    public OfferAd(OfferInfo offerInfo) {
        mOfferInfo = offerInfo;
    }

    public OfferInfo getOfferInfo() {
        return mOfferInfo;
    }

    public boolean isShown() {
        return mShown;
    }

    public void setShown() {
        mShown = true;
    }
}
