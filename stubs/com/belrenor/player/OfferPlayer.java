// Stand-in for the cross-promotion video player. It shows a plain view over the activity for
// VIDEO_MILLIS: show and play start, then play end, reward and close. A click on the view opens
// the offer's deeplink. An offer without a video fails to show.
package com.belrenor.player;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.belrenor.event.OfferEventListener;
import com.belrenor.event.OfferInfo;
import com.belrenor.failure.OfferError;

public class OfferPlayer {
    public static final long VIDEO_MILLIS = 15000;

    public static void play(Activity activity, OfferInfo offer, OfferEventListener listener) {
        if (offer.getVideoUrl() == null || offer.getVideoUrl().isEmpty()) {
            listener.onShowFailed(new OfferError("Offer " + offer.getOfferId() + " has no video"));
            return;
        }
        final View videoView = new View(activity);
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setOnClickListener(v -> {
            listener.onAdClick(offer);
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getDeeplink())));
                listener.onDeeplinkCallback(true);
            } catch (Exception e) {
                listener.onDeeplinkCallback(false);
            }
        });
        activity.addContentView(videoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(offer);
        listener.onVideoAdPlayStart();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onVideoAdPlayEnd();
            listener.onRewarded();
            ((ViewGroup) videoView.getParent()).removeView(videoView);
            listener.onAdClosed();
        }, VIDEO_MILLIS);
    }
}
