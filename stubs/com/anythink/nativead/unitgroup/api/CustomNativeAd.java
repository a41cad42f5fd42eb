// Stand-in for the ad mediation SDK's base of a native ad: its content, its media type, and the
// impression and click events it reports.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.BaseAd;

import java.util.List;

public abstract class CustomNativeAd extends BaseAd {
    public static final String VIDEO_TYPE = "1";
    public static final String IMAGE_TYPE = "2";

    private String title;
    private String descriptionText;
    private String iconImageUrl;
    private String mainImageUrl;
    private List<String> imageUrlList;
    private String callToActionText;
    private String adType;
    private ATAdAppInfo adAppInfo;
    private int impressions;
    private int clicks;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescriptionText() { return descriptionText; }
    public void setDescriptionText(String text) { this.descriptionText = text; }
    public String getIconImageUrl() { return iconImageUrl; }
    public void setIconImageUrl(String url) { this.iconImageUrl = url; }
    public String getMainImageUrl() { return mainImageUrl; }
    public void setMainImageUrl(String url) { this.mainImageUrl = url; }
    public List<String> getImageUrlList() { return imageUrlList; }
    public void setImageUrlList(List<String> urls) { this.imageUrlList = urls; }
    public String getCallToActionText() { return callToActionText; }
    public void setCallToActionText(String text) { this.callToActionText = text; }
    public String getAdType() { return adType; }
    public void setAdType(String adType) { this.adType = adType; }
    public ATAdAppInfo getAdAppInfo() { return adAppInfo; }
    public void setAdAppInfo(ATAdAppInfo info) { this.adAppInfo = info; }
    public int getImpressions() { return impressions; }
    public int getClicks() { return clicks; }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdMediaView(Object... args) {
        return null;
    }

    public void prepare(View view, List<View> clickViews) {
    }

    /**
     * In this stub the impression and click calls only raise the counters read through
     * getImpressions and getClicks, whereas the SDK's native ad reports these events to the
     * mediation's listeners.
     */
    public void notifyAdImpression() {
        impressions++;
    }

    public void notifyAdClicked() {
        clicks++;
    }
}
