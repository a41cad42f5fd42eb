// Stand-in for the ad mediation SDK's notice of an auction's outcome to the bidding network.
package com.anythink.core.api;

public interface ATBiddingNotice {
    /** Loss codes: another bid was higher, the winner had no ad, or there was no auction. */
    String LOSS_LOW_PRICE = "1";
    String LOSS_NO_AD = "2";
    String LOSS_NOT_COMPETITION = "3";

    void notifyBidWin(double costPrice);

    void notifyBidLoss(String lossCode, double winPrice);
}
