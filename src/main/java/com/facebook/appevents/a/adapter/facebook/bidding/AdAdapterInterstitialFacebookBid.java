/*
 * Loads and shows interstitial ads through a bid-first flow. At init the adapter takes the bidder
 * app id from the bidding platform adapter's id list. bidQueryPrice asks a FacebookBidder for an
 * interstitial bid, keeps the returned bid and reports its price to native code. notifyWin or
 * notifyLoss then pass the auction result back to that bid. preload loads an InterstitialAd from
 * the bid's placement and payload, and its listener drives the base class callbacks. The shared
 * field bidResponse links the query, notify and preload steps, so a query must succeed before
 * preload can load anything.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.adapter.facebook.AdAdapterInterstitialFacebook;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class AdAdapterInterstitialFacebookBid extends AdAdapterInterstitialFacebook implements IAdBidding {

    /**
     * Bidder app id, copied from the bidding platform adapter's id list; it stays empty until init
     * finds that adapter.
     */
    private String appId = "";
    /**
     * Last successful bid, written by the query callbacks and read by notifyWin, notifyLoss and
     * preload; a null response or a failure clears it.
     */
    private BidWithNotification bidResponse = null;
    private InterstitialAd interstitialBid = null;
    /**
     * Set before the bidder request and cleared in both callback paths, so only one query is
     * pending at a time.
     */
    private boolean isQueryingPrice = false;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        AdPlatformAdapter adapter = AdUtils.getAdPlatformAdapter(AdPlatformAdapter.AdPlatform_Facebook_Bid);
        if(adapter == null) {
            return;
        }
        appId = adapter.getIdList();
    }

    @Override
    public void bidQueryPrice() {
        Log.i("bidding", "query price start");
        // appId stays empty if no adapter was registered for platform 9; an empty id skips the
        // query.
        if(appId.equals("")) {
            return;
        }
        Log.i("bidding", "query price appId ok");
        // While a query is pending, another call returns at once and does not start a second
        // request.
        if (isQueryingPrice) {
            Log.i("bidding", "requesting, waiting for last query finish");
            return;
        }
        isQueryingPrice = true;

        FacebookAdBidFormat bidStyle = FacebookAdBidFormat.INTERSTITIAL;
        // Builds a bidder from the app id, this adapter's ad id, the interstitial format and a
        // bidder token for the activity's context, with test mode off, then asks for a bid that
        // can later be notified of the auction result.
        new FacebookBidder.Builder(appId, adId, bidStyle, BidderTokenProvider.getBidderToken(activity.getBaseContext())).setTestMode(false).buildWithNotifier()
                .retrieveBidWithNotificationCompleted(new BidResponseCallback() {
            @Override
            public void handleBidResponse(BidWithNotification bidWithNotification) {
                if(bidWithNotification != null) {
                    Log.i("bidding", "query price finished with price : " + bidWithNotification.getPrice() / 100.0 + " with currrence : " + bidWithNotification.getCurrency());
                    bidResponse = bidWithNotification;
                    // The price is divided by 100 before it reaches native code, so a bid price of
                    // 250 is reported as 2.5 under this adapter's key.
                    AdJniHelper.nativeCallbackOnPriceReady(adapterKey, (float) bidWithNotification.getPrice() / 100.0f);
                } else {
                    Log.i("bidding", "query price error null response");
                    // A null response drops any earlier bid, so the next preload reports a load
                    // error instead of reusing a stale bid.
                    bidResponse = null;
                }
                isQueryingPrice = false;
            }

            @Override
            public void handleBidResponseFailure(String s) {
                Log.i("bidding", "query price error : " + s);
                bidResponse = null;
                isQueryingPrice = false;
            }
        });
    }

    @Override
    public void notifyWin() {
        Log.i("bidding", "notify win");
        if(bidResponse != null) {
            // The win notice runs on a new thread, so this call returns without waiting for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    bidResponse.notifyWin();
                }
            }).start();
        }
    }

    @Override
    public void notifyLoss() {
        Log.i("bidding", "notify loss");
        if(bidResponse != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    bidResponse.notifyLoss();
                }
            }).start();
        }
    }

    @Override
    public void preload() {
        // Without a stored bid nothing is loaded, and the error is reported with the no-fill flag
        // false.
        if(bidResponse == null) {
            onSdkAdLoadError(false, "没有请求好的价格数据");
            return;
        }
        Log.i("bidding", "requesting ad");

        // Destroys any earlier interstitial first, so the adapter holds at most one instance.
        freeAd();

        // The placement id comes from the bid, not from this adapter's ad id.
        interstitialBid = new InterstitialAd(activity, bidResponse.getPlacementId());
        final InterstitialAd.InterstitialLoadAdConfig interstitialLoadAdConfig = interstitialBid.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Showing the interstitial pauses the game through the base class.
                        onPauseGameByAd();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dismissal destroys the ad and nulls the field, so a later show reports
                        // closed until preload runs again.
                        freeAd();
                        onSdkAdClosed();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Only the SDK's no-fill error code sets the no-fill flag; the message is
                        // the code in brackets followed by the SDK text.
                        onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, "【" + adError.getErrorCode() + "】" + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        onSdkAdLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        onSdkAdClicked();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.i("bidding", "bidding showing adapter: " + ad.getPlacementId());
                    }
                })
                .withBid(bidResponse.getPayload())
                .build();

        // Start-of-loading is reported right after loadAd is issued; the listener later reports
        // loaded or a load error.
        interstitialBid.loadAd(interstitialLoadAdConfig);
        onSdkAdStartLoading();
    }

    private void freeAd() {
        if(interstitialBid != null) {
            interstitialBid.destroy();
            interstitialBid = null;
        }
    }

    @Override
    public void show() {
        // The ad is shown only when an instance exists and the base class allows showing;
        // otherwise closed is reported at once.
        if ((interstitialBid != null) && isAdCanShow()) {
            onSdkAdShowing();
            interstitialBid.show();
        } else {
            onSdkAdClosed();
        }
    }

    @Override
    public void showWithAlpha(float alpha_) {
        // The alpha value is ignored; this falls back to a plain show.
        show();
    }

    @Override
    public void onDestroy() {
        // Destroys the ad before the base class cleanup runs.
        freeAd();
        super.onDestroy();
    }
}
