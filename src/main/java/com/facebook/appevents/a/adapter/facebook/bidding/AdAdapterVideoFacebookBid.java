/*
 * Loads and shows rewarded videos through the same bid-first flow. At init the bidder app id is
 * taken from the bidding platform adapter. bidQueryPrice fetches a rewarded-video bid, keeps it
 * and reports its price to native code. notifyWin and notifyLoss report the auction result back to
 * that bid. preload loads a RewardedVideoAd from the bid's placement and payload. A completion
 * flag is reset before each load and set when the video finishes. On close it decides whether the
 * reward callback or the plain close callback fires, and the ad is then freed.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdExperienceType;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class AdAdapterVideoFacebookBid extends AdAdapter implements IAdBidding {

    private String appId = "";
    /**
     * Set true by the completion callback and reset to false before each load; read on close to
     * pick between the reward and close callbacks.
     */
    private boolean isAdRewardGot = false;
    /**
     * Set before a bidder request and cleared in both callback paths, so a second query cannot
     * start while one is pending.
     */
    private boolean isQueryingPrice = false;
    /**
     * Last successful bid, needed by notifyWin, notifyLoss and preload; cleared on a null response
     * or a failure.
     */
    private BidWithNotification bidResponse = null;
    private RewardedVideoAd rewardedVideoBid = null;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        // Without a platform 9 adapter appId stays empty, and bidQueryPrice then skips the query.
        AdPlatformAdapter adapter = AdUtils.getAdPlatformAdapter(AdPlatformAdapter.AdPlatform_Facebook_Bid);
        if(adapter == null) {
            return;
        }
        appId = adapter.getIdList();
    }

    @Override
    public void bidQueryPrice() {
        Log.i("bidding", "query price start");
        if(appId.equals("")) {
            return;
        }
        Log.i("bidding", "query price appId ok");
        // A call made while a query is pending returns without starting another request.
        if (isQueryingPrice) {
            Log.i("bidding", "requesting, waiting for last query finish");
            return;
        }
        isQueryingPrice = true;

        FacebookAdBidFormat bidStyle = FacebookAdBidFormat.REWARDED_VIDEO;
        // Same bidder request as for interstitials, but in the rewarded-video format; the token
        // comes from the activity's base context and test mode is off.
        new FacebookBidder.Builder(appId, adId, bidStyle, BidderTokenProvider.getBidderToken(activity.getBaseContext())).setTestMode(false).buildWithNotifier()
                .retrieveBidWithNotificationCompleted(new BidResponseCallback() {
            @Override
            public void handleBidResponse(BidWithNotification bidWithNotification) {
                if(bidWithNotification != null) {
                    Log.i("bidding", "query price finished with price : " + bidWithNotification.getPrice() / 100.0 + " with currrence : " + bidWithNotification.getCurrency());
                    bidResponse = bidWithNotification;
                    // The price is divided by 100 before it goes to native code, so a bid price of
                    // 75 is reported as 0.75.
                    AdJniHelper.nativeCallbackOnPriceReady(adapterKey, (float) bidWithNotification.getPrice() / 100.0f);
                } else {
                    Log.i("bidding", "query price error null response");
                    // A null response drops any earlier bid, so a following preload fails at once.
                    bidResponse = null;
                }
                isQueryingPrice = false;
            }

            @Override
            public void handleBidResponseFailure(String s) {
                Log.i("bidding", "query price error : " + s);
                // A failed query also clears the bid and the pending flag, so a new query can be
                // made.
                bidResponse = null;
                isQueryingPrice = false;
            }
        });
    }

    @Override
    public void notifyWin() {
        Log.i("bidding", "notify win");
        if(bidResponse != null) {
            // notifyWin runs on its own thread, so the caller does not wait for it.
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
            // The loss notice also runs on a separate thread.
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
        // With no stored bid the load fails immediately, with the no-fill flag false.
        if(bidResponse == null) {
            onSdkAdLoadError(false, "没有请求好的价格数据");
            return;
        } else {
            Log.i("bidding", "requesting ad");
        }

        // Destroys any earlier video first, so at most one instance is held.
        freeAd();

        // The placement id is taken from the bid rather than from adId.
        rewardedVideoBid = new RewardedVideoAd(activity, bidResponse.getPlacementId());
        // The config attaches the bid payload, fails the load if caching fails, and asks for the
        // rewarded interstitial experience.
        final RewardedVideoAd.RewardedVideoLoadAdConfig rewardedVideoLoadAdConfig = rewardedVideoBid.buildLoadAdConfig()
                .withAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // The no-fill flag is true only for the SDK's no-fill code; the message
                        // puts the code in brackets before the SDK text.
                        onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, "【" + adError.getErrorCode() + "】" + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        onSdkAdLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // A click is reported and also pauses the game.
                        onSdkAdClicked();
                        onPauseGameByAd();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // The game is paused once the impression is logged.
                        onPauseGameByAd();
                    }

                    @Override
                    public void onRewardedVideoClosed() {
                        // Every close fires exactly one of the two callbacks: the reward callback
                        // if the video completed, otherwise the plain close.
                        if (isAdRewardGot) {
                            onSdkVideoAdRewardGot();
                        } else {
                            onSdkAdClosed();
                        }
                        // The video is freed after the close callback, so a later show reports
                        // closed until another preload.
                        freeAd();
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        // Completion only sets the flag; the reward itself is reported when the
                        // video closes.
                        isAdRewardGot = true;
                    }

                })
                .withBid(bidResponse.getPayload())
                .withFailOnCacheFailureEnabled(true)
                .withAdExperience(AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL)
                .build();

        // Reset before loading, so a completion from an earlier video cannot grant a reward for
        // this one.
        isAdRewardGot = false;
        rewardedVideoBid.loadAd(rewardedVideoLoadAdConfig);
        // Start-of-loading is reported right after loadAd; the listener later reports loaded or a
        // load error.
        onSdkAdStartLoading();
    }

    @Override
    public void show() {
        // A null ad (never loaded, or freed after its close) is reported as closed straight away.
        if (rewardedVideoBid != null && isAdCanShow()) {
            onSdkAdShowing();
            rewardedVideoBid.show();
        } else {
            onSdkAdClosed();
        }
    }

    private void freeAd() {
        // Destroys the SDK object and clears the field, so later calls see no ad.
        if(rewardedVideoBid != null) {
            rewardedVideoBid.destroy();
            rewardedVideoBid = null;
        }
    }

    @Override
    public void onDestroy() {
        // Frees the video before the base class cleanup runs.
        freeAd();
        super.onDestroy();
    }
}
