/*
 * Integer codes naming why a bid was lost, sent under the Bidding lose_reason key.
 */
package com.anythink.network.tap;

public class BiddingLossReason {
    /**
     * 价格低
     */
    public static final int LOW_PRICE = 1;
    /**
     * 无广告
     */
    public static final int NO_AD = 2;
    /**
     * 没有竞争
     */
    public static final int NOT_COMPETITION = 101;

    public static final int OTHER = 10001;
}
