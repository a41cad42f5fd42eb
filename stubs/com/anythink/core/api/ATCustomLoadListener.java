// Stand-in for the ad mediation SDK's load listener of an adapter.
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdDataLoaded();

    void onAdCacheLoaded(BaseAd... ads);

    void onAdLoadError(String code, String msg);
}
