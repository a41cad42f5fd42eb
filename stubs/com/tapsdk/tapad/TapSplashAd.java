// Stand-in for the Tap ad SDK's splash ad. Its view reports the show after a post, a click on it,
// a skip from its "Skip" button, and the end of its COUNTDOWN_MILLIS countdown.
package com.tapsdk.tapad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class TapSplashAd extends TapBiddingAd {
    public static final long COUNTDOWN_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private FrameLayout splashView;

    public interface AdInteractionListener {
        void onAdValidShow();

        void onAdShow();

        void onAdSkip();

        void onAdClick();

        void onAdTimeOver();
    }

    public TapSplashAd(int bidPrice) {
        super(bidPrice);
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public FrameLayout getSplashView(Context context) {
        if (splashView == null) {
            splashView = new FrameLayout(context);
            splashView.setBackgroundColor(Color.DKGRAY);
            splashView.setOnClickListener(v -> listener.onAdClick());
            Button skip = new Button(context);
            skip.setText("Skip");
            skip.setOnClickListener(v -> {
                handler.removeCallbacksAndMessages(null);
                listener.onAdSkip();
            });
            splashView.addView(skip, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            handler.post(() -> {
                listener.onAdValidShow();
                listener.onAdShow();
            });
            handler.postDelayed(() -> listener.onAdTimeOver(), COUNTDOWN_MILLIS);
        }
        return splashView;
    }

    public void show(Activity activity) {
        activity.addContentView(getSplashView(activity), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dispose() {
        handler.removeCallbacksAndMessages(null);
        if (splashView != null && splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
    }
}
