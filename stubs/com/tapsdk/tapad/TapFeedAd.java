// Stand-in for the Tap ad SDK's feed ad: its content, the view it shows, impression and click
// reporting, and template rendering, which only a template ad (image mode 6) passes, in the
// context of the TapAdNative that served it.
package com.tapsdk.tapad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class TapFeedAd extends TapBiddingAd {
    public static final int ERROR_RENDER = 30001;
    private static final int IMAGE_MODE_HTML = 6;

    private final String title;
    private final String description;
    private final List<String> imageUrls;
    private final int imageMode;
    private final ComplianceInfo complianceInfo;
    private boolean disposed;
    /** The context of the TapAdNative that served this ad. */
    Context context;

    public interface InteractionListener {
        void onAdShow();

        void onAdClick();
    }

    public interface ExpressRenderListener {
        void onRenderSuccess(View view);

        void onRenderFail(String message, int code);
    }

    public TapFeedAd(String title, String description, List<String> imageUrls, int imageMode,
                     ComplianceInfo complianceInfo, int bidPrice) {
        super(bidPrice);
        this.title = title;
        this.description = description;
        this.imageUrls = imageUrls;
        this.imageMode = imageMode;
        this.complianceInfo = complianceInfo;
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public List<String> getImageUrls() { return imageUrls; }
    public int getImageMode() { return imageMode; }
    public ComplianceInfo getComplianceInfo() { return complianceInfo; }

    public View getAdView(Context context) {
        return new View(context);
    }

    /** Reports the impression after a post, and a click on any of clickViews. */
    public void registerViewForInteraction(View view, List<View> clickViews, InteractionListener listener) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdClick());
        }
        new Handler(Looper.getMainLooper()).post(listener::onAdShow);
    }

    public void render(ExpressRenderListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (disposed || imageMode != IMAGE_MODE_HTML) {
                listener.onRenderFail("Not a template ad: " + title, ERROR_RENDER);
            } else {
                listener.onRenderSuccess(getAdView(context));
            }
        });
    }

    public void dispose() {
        disposed = true;
    }
}
