package com.anythink.network.tap;

/**
 * Map keys for reporting bid results to the ATSDK side. Prices are in fen (1/100 yuan), and the
 * loss-reason value is one of the BiddingLossReason codes.
 */
public class Bidding {

    /**
     * 开发者需向 ATSDK 侧实时返回本次竞价的价格（分），键名为 expect_cost_price
     */
    public static final String EXPECT_COST_PRICE = "expect_cost_price";

    /**
     * 开发者需向 ATSDK 侧实时返回本次竞胜者的广告源 id，键名为 adn_id
     */
    public static final String ADN_ID = "adn_id";

    /**
     * 开发者需向 ATSDK 侧实时返回本次竞胜者的广告位 id，键名为 space_id
     */
    public static final String SPACE_ID = "space_id";

    //bid request id
    public static final String REQUEST_ID = "request_id";

    //bid request uuid
    public static final String REQ_UUID = "req_uuid";

    /**
     * 竞胜时：开发者需向 ATSDK 侧实时返回本次竞胜者竞得广告的实际 cpm 价（分），键名为 win_price
     */
    public static final String WIN_PRICE = "win_price";

    /**
     * 竞败时：开发者需向 ATSDK 侧实时返回最高的赢价（分），键名为 highest_loss_price
     */
    public static final String HIGHEST_LOSS_PRICE = "highest_loss_price";
    /**
     * 竞败时：开发者需向 ATSDK 侧实时返回竞败原因，键名为 lose_reason
     * 详情参考 {@link BiddingLossReason}
     */
    public static final String LOSS_REASON = "lose_reason";
}
