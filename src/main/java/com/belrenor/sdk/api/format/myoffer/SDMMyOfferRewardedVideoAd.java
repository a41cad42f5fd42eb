/*
 * Wraps a rewarded-video offer ad for one placement. load() asks an AdLoadManager for an ad, and
 * the load listener caches the result under mLock and then reports success or failure to the
 * developer listener through TaskExecutor. A busy flag rejects overlapping loads with error
 * "10004". A load made while checkReady() holds reports the cached ad at once without fetching.
 * show() forwards the cached RewardedOfferAd's events to the developer listener, or reports play
 * failure "20002", and onDestroy drops the listener so later callbacks are skipped.
 */
package com.belrenor.sdk.api.format.myoffer;

import android.app.Activity;
import android.content.Context;

import com.belrenor.error.ErrorCode;
import com.belrenor.event.OfferEventListener;
import com.belrenor.event.OfferInfo;
import com.belrenor.extra.ExtraInfoHelper;
import com.belrenor.failure.OfferError;
import com.belrenor.loader.AdLoadListener;
import com.belrenor.loader.AdLoadManager;
import com.belrenor.loader.BaseFormatAd;
import com.belrenor.offer.OfferAd;
import com.belrenor.offer.RewardedOfferAd;
import com.belrenor.sdk.api.AdError;
import com.belrenor.sdk.api.SDMAdRequest;
import com.belrenor.sdk.api.format.SDMRewardVideoListener;
import com.belrenor.task.TaskExecutor;

import java.util.Map;

public class SDMMyOfferRewardedVideoAd extends BaseFormatAd {
    /**
     * Set under mLock in load and cleared by both load-listener callbacks; while it is true,
     * further load calls fail fast instead of starting a second fetch.
     */
    private volatile boolean isLoading = false;
    protected Context mContext;
    protected String mPlacementId;
    private SDMRewardVideoListener mDevListener;
    private final AdLoadManager mSdmAdLoadManager;

    /**
     * Receives the outcome of mSdmAdLoadManager.load; both branches clear isLoading so the next
     * load can proceed.
     */
    private final AdLoadListener mLoadListener = new AdLoadListener<OfferAd>() {
        @Override
        public void onAdLoaded(OfferAd offerAd) {
            synchronized (mLock) {
                isLoading = false;
                mCacheAd = offerAd;
            }
            // mDevListener is read when the posted task runs, not when it is posted, so a listener
            // cleared by onDestroy in between receives nothing.
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (mDevListener != null) {
                        mDevListener.onAdLoaded();
                    }
                }
            });
        }

        @Override
        public void onAdLoadFail(final AdError adError) {
            synchronized (mLock) {
                isLoading = false;
            }
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (mDevListener != null) {
                        mDevListener.onAdLoadFail(adError);
                    }
                }
            });
        }
    };


    public void load() {
        load(null);
    }

    /**
     * A null request is accepted, since load() passes one. The choice between busy, already ready
     * and fresh fetch is made inside one mLock block, so two threads cannot both start a fetch.
     */
    public void load(final SDMAdRequest sdmAdRequest) {
        synchronized (mLock) {
            // A load is already running: report it instead of starting another one
            if (isLoading) {
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDevListener != null) {
                            mDevListener.onAdLoadFail(ErrorCode.get("10004"));
                        }
                    }
                });
                return;
            } else if (checkReady()) {
                // Runs while mLock is held; the listener's own synchronized block re-enters the
                // same lock, stores the same ad again and posts onAdLoaded.
                mLoadListener.onAdLoaded(mCacheAd);
                return;
            } else {
                isLoading = true;
            }
        }

        // Runs outside the lock so mLock is not held during the manager call; isLoading is already
        // true, so concurrent callers take the busy branch.
        mSdmAdLoadManager.load(mContext, mLoadListener, sdmAdRequest);
    }


    public SDMMyOfferRewardedVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
        if (context != null) {
            // Only the application context is kept, so no Activity is retained; a null context
            // leaves mContext null, and that null is later passed to the loader.
            mContext = context.getApplicationContext();
        }

        // Uses the same format value 1 that getFormat returns.
        mSdmAdLoadManager = new AdLoadManager(1, placementId);
    }

    public Map<String, Object> getExtraInfoMap() {
        // Reads the field once, so the null check and the map build use the same ad even if the
        // cache changes meanwhile.
        OfferAd cacheAd = mCacheAd;
        if (cacheAd != null) {
            return ExtraInfoHelper.buildExtraInfoMap(cacheAd);
        }
        return null;
    }

    @Override
    protected int getFormat() {
        return 1;
    }

    @Override
    protected String getPlacementId() {
        return mPlacementId;
    }


    @Override
    protected void onDestroy() {
        mDevListener = null;
    }

    public void setListener(SDMRewardVideoListener rewardVideoListener) {
        mDevListener = rewardVideoListener;
    }

    public void show(Activity activity) {
        if (checkReady()) {
            notifyShow();
            OfferAd cacheAd = mCacheAd;
            // The event listener is attached before show is called, so no event raised during show
            // is missed.
            if (cacheAd instanceof RewardedOfferAd) {
                ((RewardedOfferAd) cacheAd).setEventListener(new OfferEventListener() {
                    @Override
                    public void onAdShow(OfferInfo adInfo) {
                        if (mDevListener != null) {
                            mDevListener.onAdPlayStart();
                        }
                    }

                    @Override
                    public void onAdClick(OfferInfo adInfo) {
                        if (mDevListener != null) {
                            mDevListener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        if (mDevListener != null) {
                            mDevListener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoAdPlayStart() {
                    }

                    @Override
                    public void onVideoAdPlayEnd() {
                        if (mDevListener != null) {
                            mDevListener.onAdPlayEnd();
                        }

                    }

                    @Override
                    public void onRewarded() {
                        if (mDevListener != null) {
                            mDevListener.onAdReward();
                        }
                    }

                    @Override
                    public void onDeeplinkCallback(boolean isSuccess) {
                        if (mDevListener != null) {
                            mDevListener.onDeeplinkCallback(isSuccess);
                        }
                    }

                    @Override
                    public void onShowFailed(OfferError adError) {
                        // Defaults to an empty message, so the 20002 error is still built when no
                        // OfferError is supplied.
                        String errorMsg = "";
                        if (adError != null) {
                            errorMsg = adError.getDesc();
                        }

                        if (mDevListener != null) {
                            mDevListener.onAdPlayFailed(ErrorCode.get("20002", errorMsg));
                        }
                    }
                });
                ((RewardedOfferAd) cacheAd).show(activity);
            } else {
                // Copies the listener to a local, so the null check and the call use the same
                // object even if onDestroy clears the field between them.
                SDMRewardVideoListener devListener = mDevListener;
                if (devListener != null) {
                    // The message appends the cached object's string form, which shows what was
                    // cached when it was not a RewardedOfferAd.
                    devListener.onAdPlayFailed(ErrorCode.get("20002", "show fail by " + cacheAd));
                }
            }
        } else {
            SDMRewardVideoListener devListener = mDevListener;
            if (devListener != null) {
                devListener.onAdPlayFailed(ErrorCode.get("20002", "show fail without ad cache"));
            }
        }
    }
}
