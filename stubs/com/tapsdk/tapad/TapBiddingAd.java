// Stand-in for what the Tap ad SDK's ads share for bidding: the bid in their media extra info
// ("bid_price", in fen), and the win and loss notifications they receive (kept for reading).
package com.tapsdk.tapad;

import java.util.HashMap;
import java.util.Map;

public abstract class TapBiddingAd {
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    public Map<String, Object> winNotification;
    public Map<String, Object> lossNotification;

    protected TapBiddingAd(int bidPrice) {
        mediaExtraInfo.put("bid_price", bidPrice);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void sendWinNotification(Map<String, Object> notification) {
        winNotification = notification;
    }

    public void sendLossNotification(Map<String, Object> notification) {
        lossNotification = notification;
    }
}
