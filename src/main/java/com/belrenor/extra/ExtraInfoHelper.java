/*
 * Builds a new map holding an offer's id and title under offer_id and offer_title; the video URL
 * and deeplink are left out.
 */
package com.belrenor.extra;

import com.belrenor.event.OfferInfo;
import com.belrenor.offer.OfferAd;

import java.util.HashMap;
import java.util.Map;

public class ExtraInfoHelper {
    public static Map<String, Object> buildExtraInfoMap(OfferAd offerAd) {
        OfferInfo offerInfo = offerAd.getOfferInfo();
        Map<String, Object> map = new HashMap<>();
        map.put("offer_id", offerInfo.getOfferId());
        map.put("offer_title", offerInfo.getTitle());
        return map;
    }
}
