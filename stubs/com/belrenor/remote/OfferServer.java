// Stand-in for the cross-promotion offer server: it answers with the offer kept in OFFERS for a
// placement, or null where there is none.
package com.belrenor.remote;

import com.belrenor.event.OfferInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OfferServer {
    public static final Map<String, OfferInfo> OFFERS = new ConcurrentHashMap<>();

    public static OfferInfo requestOffer(String placementId) {
        return OFFERS.get(placementId);
    }
}
