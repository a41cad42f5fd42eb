/*
 * Loads and shows a Tap splash ad for the mediation splash framework. A load first checks for an
 * Activity context and a nonzero space id, then starts SDK init with a TapSplashInitCallback. On
 * success, that callback posts a TapSplashLoadTask to the main thread, and the task calls
 * requestSplashAd. The loaded ad kept in splashAd drives isAdReady and show, and show sizes its
 * view from the orientation recorded at request time. The bidding flag decides how the loaded
 * result is reported, and destory releases both the ad and the native loader.
 */
package com.anythink.network.tap;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ErrorCode;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapSplashAd;

import java.util.Map;

public class TapATSplashAdapter extends CustomSplashAdapter {
    /**
     * Shared manager used for the space id, SDK init, request building, loaded reporting, the
     * network name and versions.
     */
    private final TapATInitManager initManager = TapATInitManager.getInstance();
    /**
     * 0 means no usable id; loads stop on it, and getNetworkPlacementId reports it as text.
     */
    private int spaceId = 0;

    private TapSplashAd splashAd;
    /**
     * Recorded when the ad is requested and read later by show to size the embedded view.
     */
    private int orientation;

    private TapAdNative adNative;

    /**
     * Only startBiddingRequest sets this, and it is handed to handleAdLoadedCallback along with
     * both listeners.
     */
    private boolean isBidding;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // A non-Activity context fails at once, before any SDK init.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "Tap SplashAd context must be activity.");
            return;
        }

        spaceId = initManager.getSpaceId(serverExtra);
        // A space id of 0 is treated as missing.
        if (spaceId == 0) {
            notifyATLoadFail("", "Tap SplashAd spaceId is null or zero. spaceId:" + spaceId);
            return;
        }

        // Loading continues asynchronously: init success posts the request to the main thread with
        // this same context and localExtra, while init failure reports a load failure.
        initManager.initSDK(context, serverExtra, new TapSplashInitCallback(this, context, localExtra));
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener listener) {
        // The flag is set before loading so the loaded callback sees it; this always returns true,
        // and the outcome arrives later through the load path.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    /**
     * Called from TapSplashLoadTask after SDK init; a missing orientation falls back to 1.
     */
    final void requestSplashAd(Context context, Map<String, Object> localMap) {
        // 1 = portrait
        orientation = ATInitMediation.getIntFromMap(localMap, "orientation", 1);

        // Kept in a field so destory can dispose it.
        adNative = TapAdManager.get().createAdNative(context);
        adNative.loadSplashAd(initManager.getAdRequest(spaceId, localMap), new TapAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                notifyATLoadFail(String.valueOf(code), msg);
            }

            @Override
            public void onSplashAdLoad(TapSplashAd tapSplashAd) {
                // A null ad from the SDK is reported as a load failure.
                if (tapSplashAd != null) {
                    splashAd = tapSplashAd;
                    // splashAd is stored before the loaded callback, so isAdReady already returns
                    // true when listeners hear of the load.
                    initManager.handleAdLoadedCallback(isBidding, tapSplashAd, splashAd.getMediaExtraInfo(), mBiddingListener, mLoadListener);
                } else {
                    notifyATLoadFail("", "Tap SplashAd load failed, splashAd = null.");
                }
            }
        });
    }


    @Override
    public String getNetworkName() {
        return initManager.getNetworkName();
    }

    @Override
    public boolean isAdReady() {
        // Stays true from a successful load until destory clears the ad; show does not clear it.
        return splashAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        if (splashAd != null) {
            if (activity == null) {
                notifyShowFail("Tap SplashAd show failed, activity == null.");
                return;
            }
            // Installed before displaying, so impression, click, skip and timeout events from the
            // shown ad are forwarded.
            splashAd.setSplashInteractionListener(new TapSplashAd.AdInteractionListener() {
                @Override
                public void onAdValidShow() {

                }

                @Override
                public void onAdShow() {
                    notifyImpression();
                }

                @Override
                public void onAdSkip() {
                    // 2 = skipped by the user
                    mDismissType = 2;
                    notifyDismiss();
                }

                @Override
                public void onAdClick() {
                    notifyClick();
                }

                @Override
                public void onAdTimeOver() {
                    // 3 = countdown finished
                    mDismissType = 3;
                    notifyDismiss();
                }
            });

            try {
                // With a container, the SDK view is embedded in it; without one, the SDK shows the
                // ad by itself.
                if (container != null) {
                    View splashView = splashAd.getSplashView(activity);
                    // An Android view can have only one parent, and addView throws if it already
                    // has one, so it is detached first.
                    if (splashView.getParent() != null) {
                        ((ViewGroup) splashView.getParent()).removeView(splashView);
                    }
                    container.addView(splashView, buildLayoutParams(activity, container, orientation));
                } else {
                    splashAd.show(activity);
                }
            } catch (Throwable e) {
                notifyShowFail(e.getMessage());
            }
        } else {
            notifyShowFail("Tap SplashAd show failed, mSplashAd = null.");
        }
    }

    /**
     * Returns a 16:9 size that keeps width in portrait (orientation 1) and height otherwise, using
     * integer division.
     */
    private ViewGroup.LayoutParams buildLayoutParams(Context context, ViewGroup container, int orientation) {
        int containerWidth;
        int containerHeight;
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative, so they fall through to the screen size.
        if (params != null && params.width > 0 && params.height > 0) {
            containerWidth = params.width;
            containerHeight = params.height;
            // For example, a 1080-wide portrait container gets 1080*16/9 = 1920 high, and a
            // 720-high landscape one gets 1280 wide.
            if (orientation == 1) {
                containerHeight = containerWidth * 16 / 9;
            } else {
                containerWidth = containerHeight * 16 / 9;
            }
        } else if (orientation == 1) {
            // Portrait with no fixed size uses the full screen width, e.g. 1080 gives a height of
            // 1920.
            containerWidth = getScreenWidth(context);
            containerHeight = containerWidth * 16 / 9;
        } else {
            // Landscape with no fixed size uses the full screen height as the base.
            containerHeight = getScreenHeight(context);
            containerWidth = containerHeight * 16 / 9;
        }
        return new ViewGroup.LayoutParams(containerWidth, containerHeight);
    }

    private static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    private void notifyImpression() {
        // Each notifier copies the listener to a local and does nothing when it is null.
        CustomSplashEventListener listener = mImpressionListener;
        if (listener != null) {
            listener.onSplashAdShow();
        }
    }

    private void notifyClick() {
        CustomSplashEventListener listener = mImpressionListener;
        if (listener != null) {
            listener.onSplashAdClicked();
        }
    }

    private void notifyDismiss() {
        CustomSplashEventListener listener = mImpressionListener;
        if (listener != null) {
            listener.onSplashAdDismiss();
        }
    }

    private void notifyShowFail(String msg) {
        // 99 = show failed
        mDismissType = 99;
        CustomSplashEventListener listener = mImpressionListener;
        if (listener != null) {
            listener.onSplashAdShowFail(ErrorCode.getErrorCode("", "", msg));
            mImpressionListener.onSplashAdDismiss();
        }
    }


    @Override
    public void destory() {
        // Each reference is disposed and then nulled, so a second call does nothing.
        if (splashAd != null) {
            splashAd.dispose();
            splashAd = null;
        }

        if (adNative != null) {
            adNative.dispose();
            adNative = null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        // Gives "0" when loading stopped before a space id was read.
        return String.valueOf(spaceId);
    }

    @Override
    public String getNetworkSDKVersion() {
        return initManager.getNetworkVersion();
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return initManager.getAdapterBridgeVersion();
    }

}
