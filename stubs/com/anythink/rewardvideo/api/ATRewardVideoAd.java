// Stand-in for the ad mediation SDK's rewarded video: no ad network is reached. A load answers
// through the listener after a post; a show plays a video of VIDEO_MILLIS: play start, then
// reward and play end, and the user closes it. While loadError or playError is set, loads or
// plays fail with it.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Collections;
import java.util.Map;

public class ATRewardVideoAd {
    public static final long VIDEO_MILLIS = 15000;
    public static volatile AdError loadError;
    public static volatile AdError playError;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private Map<String, Object> localExtra = Collections.emptyMap();
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        final AdError error = loadError;
        handler.post(() -> {
            if (error != null) {
                if (listener != null) listener.onRewardedVideoAdFailed(error);
                return;
            }
            ready = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public void show(Activity activity, String scenario) {
        final ATAdInfo info = new ATAdInfo(placementId + " " + localExtra);
        final AdError error = ready ? playError : new AdError("4001", "No ad ready", "", "");
        ready = false;
        handler.post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onRewardedVideoAdPlayFailed(error, info);
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            handler.postDelayed(() -> {
                if (listener == null) return;
                listener.onReward(info);
                listener.onRewardedVideoAdPlayEnd(info);
                handler.post(() -> {
                    if (listener != null) listener.onRewardedVideoAdClosed(info);
                });
            }, VIDEO_MILLIS);
        });
    }
}
