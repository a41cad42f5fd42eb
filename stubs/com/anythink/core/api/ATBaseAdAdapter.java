// Stand-in for the ad mediation SDK's base of a network adapter. The mediation sets the listeners
// and starts the adapter through internalLoad and internalStartBiddingRequest.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public abstract class ATBaseAdAdapter {
    protected ATCustomLoadListener mLoadListener;
    protected ATBiddingListener mBiddingListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void destory();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();

    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        return false;
    }

    public int baseOnAdapterBridgeVersion() {
        return 0;
    }

    public final void internalLoad(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATCustomLoadListener listener) {
        mLoadListener = listener;
        loadCustomNetworkAd(context, serverExtra, localExtra);
    }

    public final boolean internalStartBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener listener) {
        mBiddingListener = listener;
        return startBiddingRequest(context, serverExtra, localExtra, listener);
    }

    /** A failed bid goes to the bidding listener, any other failure to the load listener. */
    public void notifyATLoadFail(String code, String msg) {
        if (mBiddingListener != null) {
            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(code + ":" + msg), null);
        } else if (mLoadListener != null) {
            mLoadListener.onAdLoadError(code, msg);
        }
    }

    public void postOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
