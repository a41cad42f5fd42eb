/*
 * Single shared bridge between the mediation and the Tap ad SDK. initSDK starts Tap with the media
 * credentials and, after a success, answers later calls at once; getSpaceId and getAdRequest build
 * the Tap request. After a load, the two handle methods route the result either to the bidding
 * listener, with a price and a TapBiddingNotice, or to the plain load listener.
 */
package com.anythink.network.tap;

import android.content.Context;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.TapBiddingAd;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Initialises the Tap ad SDK once, with media_id and media_key from serverExtra, and turns Tap
 * ads into load and bidding results for the mediation.
 */
public class TapATInitManager extends ATInitMediation {
    private static final String NETWORK_NAME = "Tap";
    private static final String NETWORK_VERSION = "3.16.3";
    private static final int ADAPTER_BRIDGE_VERSION = 1;
    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully built instance.
     */
    private static volatile TapATInitManager sInstance;
    /**
     * Set only in Tap's success callback, so after a failed start the next initSDK call tries Tap
     * again.
     */
    private volatile boolean isInitialized;

    private TapATInitManager() {
    }

    public static TapATInitManager getInstance() {
        if (sInstance == null) {
            synchronized (TapATInitManager.class) {
                // Checked again under the lock, so two threads that both passed the first check
                // build only one instance.
                if (sInstance == null) {
                    sInstance = new TapATInitManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 0 when space_id is absent or not a number.
     */
    public int getSpaceId(Map<String, Object> serverExtra) {
        return getIntFromMap(serverExtra, "space_id", 0);
    }

    @Override
    public synchronized void initSDK(Context context, Map<String, Object> serverExtra, final MediationInitCallback callback) {
        if (isInitialized) {
            callback.onSuccess();
            return;
        }
        // media_id falls back to 0 when serverExtra lacks it.
        TapAdConfig config = new TapAdConfig(getIntFromMap(serverExtra, "media_id", 0),
                getStringFromMap(serverExtra, "media_key", ""));
        TapAdSdk.init(context.getApplicationContext(), config, new TapAdSdk.InitCallback() {
            @Override
            public void onSuccess() {
                isInitialized = true;
                callback.onSuccess();
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail("Tap init failed, code: " + code + ", message: " + message);
            }
        });
    }

    /**
     * The request carries the user id that the game put into the local extra.
     */
    public AdRequest getAdRequest(int spaceId, Map<String, Object> localExtra) {
        return new AdRequest(spaceId, getStringFromMap(localExtra, "user_id", ""));
    }

    @Override
    public String getNetworkName() {
        return NETWORK_NAME;
    }

    @Override
    public String getNetworkVersion() {
        return NETWORK_VERSION;
    }

    public int getAdapterBridgeVersion() {
        return ADAPTER_BRIDGE_VERSION;
    }

    /**
     * A bidding load reports the ad's bid_price, with a notice that tells the ad whether it won;
     * any other load hands the ads to the load listener.
     */
    public void handleAdLoadedCallback(boolean isBidding, final TapBiddingAd ad, Map<String, Object> mediaExtraInfo,
                                       ATBiddingListener biddingListener, ATCustomLoadListener loadListener,
                                       BaseAd... baseAds) {
        // A bidding load never reaches the load listener, even when biddingListener is null; in
        // that case it reports nothing.
        if (isBidding) {
            if (biddingListener != null) {
                // A missing bid_price parses as 0, and "12.5" gives 12.5; text that is not a
                // number makes Double.parseDouble throw out of this method.
                double price = Double.parseDouble(getStringFromMap(mediaExtraInfo, "bid_price", "0"));
                // A fresh random UUID is the bid token. Only the first base ad goes along as the
                // cached ad, or null when none was passed.
                biddingListener.onC2SBiddingResultWithCache(
                        ATBiddingResult.success(price, UUID.randomUUID().toString(), new TapBiddingNotice(ad, price)),
                        baseAds.length > 0 ? baseAds[0] : null);
            }
        } else if (loadListener != null) {
            // Every base ad goes to the load listener, while the bidding path passes only the
            // first.
            loadListener.onAdCacheLoaded(baseAds);
        }
    }

    /**
     * Outside bidding, tells the load listener that the ad data came before the ads are ready.
     */
    public void handleAdDataLoadedCallback(boolean isBidding, Map<String, Object> mediaExtraInfo,
                                           ATBiddingListener biddingListener, ATCustomLoadListener loadListener) {
        if (!isBidding && loadListener != null) {
            loadListener.onAdDataLoaded();
        }
    }

    /**
     * Keeps the Tap ad together with its own bid, so the mediation's later verdict can be
     * forwarded to Tap.
     */
    private static class TapBiddingNotice implements ATBiddingNotice {
        private final TapBiddingAd ad;
        private final double price;

        TapBiddingNotice(TapBiddingAd ad, double price) {
            this.ad = ad;
            this.price = price;
        }

        @Override
        public void notifyBidWin(double costPrice) {
            Map<String, Object> map = new HashMap<>();
            // Prices are truncated to int before sending, so a bid of 12.9 goes out as 12.
            map.put(Bidding.EXPECT_COST_PRICE, (int) price);
            map.put(Bidding.WIN_PRICE, (int) costPrice);
            ad.sendWinNotification(map);
        }

        @Override
        public void notifyBidLoss(String lossCode, double winPrice) {
            Map<String, Object> map = new HashMap<>();
            // The winner's price goes to Tap as the highest loss price, truncated to int in the
            // same way.
            map.put(Bidding.HIGHEST_LOSS_PRICE, (int) winPrice);
            map.put(Bidding.LOSS_REASON, lossReason(lossCode));
            ad.sendLossNotification(map);
        }

        private static int lossReason(String lossCode) {
            // A null lossCode makes this String switch throw NullPointerException; any code not
            // listed maps to OTHER.
            switch (lossCode) {
                case LOSS_LOW_PRICE:
                    return BiddingLossReason.LOW_PRICE;
                case LOSS_NO_AD:
                    return BiddingLossReason.NO_AD;
                case LOSS_NOT_COMPETITION:
                    return BiddingLossReason.NOT_COMPETITION;
                default:
                    return BiddingLossReason.OTHER;
            }
        }
    }
}
