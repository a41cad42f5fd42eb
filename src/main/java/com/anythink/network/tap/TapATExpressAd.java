/*
 * Wraps a Tap feed ad that Tap draws from its own template. The constructor starts the render at
 * once, keeps the view Tap hands back for getAdMediaView, and relays success or failure to the
 * caller's callback; destroy disposes the feed ad.
 */
package com.anythink.network.tap;

import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapFeedAd;

import java.util.Map;

/**
 * A Tap template ad. It starts rendering when made and reports the result once through its
 * RenderCallback; the rendered view is its media view.
 */
public class TapATExpressAd extends CustomNativeAd {
    public interface RenderCallback {
        void onRenderSuccess(TapATExpressAd express);

        void onRenderFail(String msg, int errorCode);
    }

    private final TapFeedAd feedAd;
    /**
     * Null until the render succeeds, so getAdMediaView returns null before then or after a failed
     * render.
     */
    private View expressView;

    public TapATExpressAd(TapFeedAd feedAd, TapAdNative adNative, Map<String, Object> localExtra, final RenderCallback callback) {
        this.feedAd = feedAd;
        // Set before render is called, so the app info is in place whatever the render's outcome.
        setAdAppInfo(new TapATAdAppInfo(feedAd.getComplianceInfo()));
        feedAd.render(new TapFeedAd.ExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view) {
                expressView = view;
                callback.onRenderSuccess(TapATExpressAd.this);
            }

            @Override
            public void onRenderFail(String message, int code) {
                callback.onRenderFail(message, code);
            }
        });
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... args) {
        return expressView;
    }

    @Override
    public void destroy() {
        feedAd.dispose();
    }
}
