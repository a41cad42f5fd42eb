/*
 * Loads one placement's offer for a fixed format. load posts a task that asks OfferServer and then
 * calls the listener with either a NO_FILL error or a new ad; the context and request are not
 * read.
 */
package com.belrenor.loader;

import android.content.Context;

import com.belrenor.error.ErrorCode;
import com.belrenor.event.OfferInfo;
import com.belrenor.offer.OfferAd;
import com.belrenor.offer.RewardedOfferAd;
import com.belrenor.remote.OfferServer;
import com.belrenor.sdk.api.SDMAdRequest;
import com.belrenor.task.TaskExecutor;

/**
 * Asks the offer server for one placement's offer and answers the listener on the main thread.
 */
public class AdLoadManager {
    /** Format 1 is the rewarded video. */
    private static final int FORMAT_REWARDED_VIDEO = 1;
    private final int mFormat;
    private final String mPlacementId;

    public AdLoadManager(int format, String placementId) {
        mFormat = format;
        mPlacementId = placementId;
    }

    public void load(Context context, final AdLoadListener listener, SDMAdRequest request) {
        // The server call runs inside the posted task on the main thread, so load returns before
        // either listener call.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                OfferInfo offerInfo = OfferServer.requestOffer(mPlacementId);
                if (offerInfo == null) {
                    listener.onAdLoadFail(ErrorCode.get(ErrorCode.NO_FILL, "No offer for placement " + mPlacementId));
                } else {
                    // Format 1 yields a RewardedOfferAd; any other format yields a plain OfferAd.
                    listener.onAdLoaded(mFormat == FORMAT_REWARDED_VIDEO ? new RewardedOfferAd(offerInfo) : new OfferAd(offerInfo));
                }
            }
        });
    }
}
