/*
 * Immutable holder of an offer's id, title, video URL and deeplink, set once in the constructor
 * and read through getters.
 */
package com.belrenor.event;

/**
 * One offer: what it promotes and where its video and deeplink lead.
 */
public class OfferInfo {
    private final String mOfferId;
    private final String mTitle;
    private final String mVideoUrl;
    private final String mDeeplink;

    /**
     * No argument is checked, so any field may be null as passed.
     */
    public OfferInfo(String offerId, String title, String videoUrl, String deeplink) {
        mOfferId = offerId;
        mTitle = title;
        mVideoUrl = videoUrl;
        mDeeplink = deeplink;
    }

    public String getOfferId() {
        return mOfferId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public String getDeeplink() {
        return mDeeplink;
    }
}
