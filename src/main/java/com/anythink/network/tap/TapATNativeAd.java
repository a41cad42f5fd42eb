/*
 * Adapts a Tap feed ad for self-rendering. The constructor copies the title, description, images,
 * ad type and app info into the mediation's fields. After that, getAdMediaView builds Tap's own
 * view for video ads only, prepare hands the game's views to Tap for tracking, and destroy
 * disposes the feed ad.
 */
package com.anythink.network.tap;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapFeedAd;

import java.util.List;

/**
 * A self-rendered Tap feed ad: its content, its media type and its app information, with
 * impressions and clicks reported to the mediation.
 */
public class TapATNativeAd extends CustomNativeAd {
    private final Context context;
    private final TapFeedAd feedAd;

    public TapATNativeAd(Context context, TapFeedAd feedAd, TapAdNative adNative) {
        this.context = context;
        this.feedAd = feedAd;
        setTitle(feedAd.getTitle());
        setDescriptionText(feedAd.getDescription());
        List<String> imageUrls = feedAd.getImageUrls();
        setImageUrlList(imageUrls);
        // A null or empty list leaves the main image unset.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            setMainImageUrl(imageUrls.get(0));
        }
        setAdType(feedAd.getImageMode() == ImageMode.VIDEO ? VIDEO_TYPE : IMAGE_TYPE);
        setAdAppInfo(new TapATAdAppInfo(feedAd.getComplianceInfo()));
    }

    @Override
    public View getAdMediaView(Object... args) {
        // Image ads get null; video ads get a view built from the context kept at construction.
        return feedAd.getImageMode() == ImageMode.VIDEO ? feedAd.getAdView(context) : null;
    }

    @Override
    public void prepare(View view, List<View> clickViews) {
        // Impressions and clicks reach the mediation when Tap reports them, not when prepare runs.
        feedAd.registerViewForInteraction(view, clickViews, new TapFeedAd.InteractionListener() {
            @Override
            public void onAdShow() {
                notifyAdImpression();
            }

            @Override
            public void onAdClick() {
                notifyAdClicked();
            }
        });
    }

    @Override
    public void destroy() {
        feedAd.dispose();
    }
}
