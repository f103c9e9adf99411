package com.facebook.appevents.a.bidding;

/**
 * An ad adapter that bids: the game asks for a price, then tells it whether it won.
 */
public interface IAdBidding {

    /**
     * Asked first; a bidder is then preloaded and told whether it won.
     */
    void bidQueryPrice();

    void notifyWin();

    void notifyLoss();
}
