/*
 * Text-only error passed to OfferEventListener.onShowFailed; unlike AdError, it has no code.
 */
package com.belrenor.failure;

public class OfferError {
    private final String mDesc;

    public OfferError(String desc) {
        mDesc = desc;
    }

    public String getDesc() {
        return mDesc;
    }
}
