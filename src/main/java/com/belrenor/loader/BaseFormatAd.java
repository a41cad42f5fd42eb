package com.belrenor.loader;

import com.belrenor.offer.OfferAd;

/**
 * Base of an ad format: it keeps the loaded offer in mCacheAd, guarded by mLock.
 */
public abstract class BaseFormatAd {
    protected final Object mLock = new Object();
    protected volatile OfferAd mCacheAd;

    /**
     * Ready while the cached offer has not been shown.
     */
    protected boolean checkReady() {
        synchronized (mLock) {
            return mCacheAd != null && !mCacheAd.isShown();
        }
    }

    /**
     * Marks the cached offer as shown, so the next load asks for a new one.
     */
    protected void notifyShow() {
        synchronized (mLock) {
            if (mCacheAd != null) {
                mCacheAd.setShown();
            }
        }
    }

    protected abstract int getFormat();

    protected abstract String getPlacementId();

    protected abstract void onDestroy();

    public void destroy() {
        synchronized (mLock) {
            mCacheAd = null;
        }
        onDestroy();
    }
}
