/*
 * Loads native ads from the Tap ad SDK for the mediation layer, either as self-rendered ads or as
 * template ads that must be rendered before they are reported. A load starts in
 * loadCustomNetworkAd, or in startBiddingRequest, which sets the bidding flag first. That method
 * reads the space id and unit type from the server extras and initializes the SDK, and
 * InitCallback then runs loadNativeAd on the main thread with the local extras. Unit type "0"
 * wraps feed ads as TapATNativeAd, "1" sends them to renderExpressAds, and any other value fails
 * the load.
 */
package com.anythink.network.tap;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapFeedAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TapATAdapter extends CustomNativeAdapter {
    private static final String TAG = "TapATAdapter";
    private static final String UNIT_TYPE_0 = "0";
    private static final String UNIT_TYPE_1 = "1";
    private final TapATInitManager initManager = TapATInitManager.getInstance();
    /**
     * Zero means no usable space id, and loadCustomNetworkAd fails the load on it.
     */
    private int spaceId = 0;
    private TapAdNative adNative;
    /**
     * Set only by startBiddingRequest; for self-rendered ads it chooses reporting just the first
     * ad over caching the whole list, and it is passed to the init manager's callbacks.
     */
    private boolean isBidding;
    /**
     * Unit type "0" means self-rendered ads and "1" means template ads that need rendering; the
     * value comes from the unit_type server extra and defaults to "0".
     */
    private String unitType = UNIT_TYPE_0;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        spaceId = initManager.getSpaceId(serverExtra);
        unitType = ATInitMediation.getStringFromMap(serverExtra, "unit_type", UNIT_TYPE_0);
        if (spaceId == 0) {
            notifyATLoadFail("", "NativeAd spaceId is null. spaceId:" + spaceId);
            return;
        }
        // The callback carries the local extras, not the server extras; loadNativeAd later uses
        // them as the request map.
        initManager.initSDK(context, serverExtra, new InitCallback(this, context, localExtra));
    }

    @Override
    public void destory() {

    }

    @Override
    public String getNetworkPlacementId() {
        return String.valueOf(spaceId);
    }

    @Override
    public String getNetworkSDKVersion() {
        return initManager.getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return initManager.getNetworkName();
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        isBidding = true;
        // Bidding reuses the normal load path; only the flag set above changes how the loaded ads
        // are reported.
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return initManager.getAdapterBridgeVersion();
    }

    void loadNativeAd(final Context context, final Map<String, Object> map) {
        // A new loader is created for each load and kept in adNative, then handed to every ad
        // wrapped from this result.
        adNative = TapAdManager.get().createAdNative(context);
        adNative.loadFeedAd(initManager.getAdRequest(spaceId, map), new TapAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                notifyATLoadFail(String.valueOf(code), msg);
            }

            @Override
            public void onFeedAdLoad(List<TapFeedAd> list) {
                // A null or empty result counts as a failure with an empty error code.
                if (list == null || list.isEmpty()) {
                    notifyATLoadFail("", "NativeAd load failed, list is null.");
                    return;
                }
                if (unitType.equals(UNIT_TYPE_0)) {
                    // 原生自渲染广告
                    if (isBidding) {
                        // When bidding, only the first ad is wrapped and reported along with its
                        // media extra info; the other ads are not used.
                        TapFeedAd tapFeedAd = list.get(0);
                        initManager.handleAdLoadedCallback(true, tapFeedAd, tapFeedAd.getMediaExtraInfo(), mBiddingListener,
                                mLoadListener, new TapATNativeAd(context, tapFeedAd, adNative));
                    } else {
                        // Without bidding, every ad is wrapped and all are delivered in one
                        // cache-loaded call, provided a load listener is set.
                        List<BaseAd> ads = new ArrayList<>();
                        for (TapFeedAd tapFeedAd : list) {
                            ads.add(new TapATNativeAd(context, tapFeedAd, adNative));
                        }
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(ads.toArray(new BaseAd[ads.size()]));
                        }
                    }
                } else if (unitType.equals(UNIT_TYPE_1)) {
                    // 原生模板广告-需要渲染
                    renderExpressAds(list, map);
                } else {
                    notifyATLoadFail("", "NativeAd load failed, unitType is not right:" + unitType);
                }
            }
        });
    }

    /**
     * Reports the first ad's extra info as data-loaded before any rendering, then wraps each ad as
     * a TapATExpressAd whose render callbacks share one countdown. When the countdown reaches
     * zero, the ads that rendered are reported; if none rendered, the last error fails the load.
     * For example, with 3 ads where 2 render and 1 fails, the count goes 3, 2, 1, 0, and the last
     * callback reports the 2 rendered ads.
     */
    private void renderExpressAds(List<TapFeedAd> tapFeedAds, Map<String, Object> map) {
        TapFeedAd firstAd = tapFeedAds.get(0);
        initManager.handleAdDataLoadedCallback(isBidding, firstAd.getMediaExtraInfo(), mBiddingListener,
                mLoadListener);
        // A one-element array, so the anonymous callbacks can decrement a shared counter.
        final int[] count = {tapFeedAds.size()};
        final List<BaseAd> ads = new ArrayList<>();
        for (int i = 0; i < tapFeedAds.size(); i++) {
            TapATExpressAd tapATExpressAd = new TapATExpressAd(tapFeedAds.get(i), adNative, map, new TapATExpressAd.RenderCallback() {
                @Override
                public void onRenderSuccess(TapATExpressAd express) {
                    Log.i(TAG, "onRenderSuccess()");
                    ads.add(express);
                    count[0] -= 1;
                    if (count[0] == 0) {
                        BaseAd[] adArray = new BaseAd[ads.size()];
                        initManager.handleAdLoadedCallback(isBidding, firstAd, firstAd.getMediaExtraInfo(), mBiddingListener, mLoadListener, ads.toArray(adArray));
                    }
                }

                @Override
                public void onRenderFail(String msg, int errorCode) {
                    Log.e(TAG, String.format("onRenderFail, errorCode: %d, errorMsg: %s", errorCode, msg));
                    count[0] -= 1;
                    if (count[0] == 0) {
                        // Every render failed, so the final callback's code and message become the
                        // load failure.
                        if (ads.isEmpty()) {
                            notifyATLoadFail(String.valueOf(errorCode), msg);
                        } else {
                            BaseAd[] adArray = new BaseAd[ads.size()];
                            initManager.handleAdLoadedCallback(isBidding, firstAd, firstAd.getMediaExtraInfo(), mBiddingListener, mLoadListener, ads.toArray(adArray));
                        }
                    }
                }
            });
        }
    }
}
