// Stand-in for the Tap ad SDK's loader and its ad server: it serves, after a post, the ads of
// FEED_ADS and SPLASH_ADS under the request's space id, and ERROR_NO_FILL where there are none.
package com.tapsdk.tapad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * No request reaches an ad server, unlike the Tap ad SDK: a load only reads the static maps, so
 * they must be filled before loading, and the answer comes later on the main thread.
 */
public class TapAdNative {
    public static final int ERROR_NO_FILL = 20001;
    public static final Map<Long, List<TapFeedAd>> FEED_ADS = new ConcurrentHashMap<>();
    public static final Map<Long, TapSplashAd> SPLASH_ADS = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private boolean disposed;

    TapAdNative(Context context) {
        this.context = context;
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TapFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TapSplashAd ad);
    }

    public void loadFeedAd(AdRequest request, FeedAdListener listener) {
        handler.post(() -> {
            List<TapFeedAd> ads = FEED_ADS.get(request.spaceId);
            if (disposed) return;
            if (ads == null) {
                listener.onError(ERROR_NO_FILL, "No ad for space " + request.spaceId);
            } else {
                for (TapFeedAd ad : ads) {
                    ad.context = context;
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadSplashAd(AdRequest request, SplashAdListener listener) {
        handler.post(() -> {
            TapSplashAd ad = SPLASH_ADS.get(request.spaceId);
            if (disposed) return;
            if (ad == null) {
                listener.onError(ERROR_NO_FILL, "No ad for space " + request.spaceId);
            } else {
                listener.onSplashAdLoad(ad);
            }
        });
    }

    public void dispose() {
        disposed = true;
    }
}
