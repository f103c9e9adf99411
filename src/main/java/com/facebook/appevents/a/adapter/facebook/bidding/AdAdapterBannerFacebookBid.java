/*
 * Runs an Audience Network banner won through bidding kit, in two stages. First, bidQueryPrice
 * requests a bid, keeps it in bidResponse and reports its price through OnSdkPriceReady. Second,
 * preload builds a pending banner in oldAdView from that bid's placement id and payload and loads
 * it. The inherited show then calls swap, which destroys the visible banner and promotes the
 * pending one to curAdView, and showCurrentAd adds it to the layout. isHangUp, set by
 * destructCallback, makes bid and load callbacks return without effect until the next query or
 * preload clears it.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class AdAdapterBannerFacebookBid extends AdAdapterBanner implements IAdBidding {
    public String appId = "";
    /**
     * True while a bid request is outstanding; further queries are dropped until a callback or
     * destructCallback clears it.
     */
    public boolean isQueryingPrice = false;
    public BidWithNotification bidResponse = null;
    public BidderWithNotifier bidderWithNotifier = null;
    public AdView curAdView = null;
    public AdView oldAdView = null;
    public boolean isHangUp = false;
    /**
     * Counts bid queries so that each callback can tell whether it belongs to the latest one.
     */
    public int queryIndex = 0;

    private void addView() {
        // With a background image the banner goes inside adViewBgLayout, otherwise straight into
        // adViewLayout. The container is emptied first so that only the current banner is shown.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(curAdView, -1);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(curAdView, -1);
        }
    }

    private void freeAd() {
        // Destroys the pending banner, which has not yet been shown.
        if (oldAdView != null) {
            oldAdView.destroy();
            oldAdView = null;
        }
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;

        // An empty appId means init found no Facebook bid platform entry, so no query is made.
        if (appId.equals("")) {
            return;
        }

        if (isQueryingPrice) {
            return;
        }
        isQueryingPrice = true;
        // Callbacks of an earlier query, abandoned by destructCallback, are ignored.
        final int query = ++queryIndex;

        if (bidderWithNotifier != null) {
            bidderWithNotifier = null;
        }

        // The bidder token comes from the activity's base context, and the bid is requested for
        // the 320x50 banner format with test mode off.
        bidderWithNotifier = new FacebookBidder.Builder(appId, adId, FacebookAdBidFormat.BANNER_320_50, BidderTokenProvider.getBidderToken(activity.getBaseContext())).setTestMode(false).buildWithNotifier();
        bidderWithNotifier.retrieveBidWithNotificationCompleted(new BidResponseCallback() {
            @Override
            public void handleBidResponse(BidWithNotification response) {
                if (isHangUp || query != queryIndex) return;
                if (response != null) {
                    bidResponse = response;
                    // The bid price is divided by 100 before it is reported; for example, 250 is
                    // reported as 2.5.
                    OnSdkPriceReady(((float)response.getPrice())/100.0f);
                } else {
                    bidResponse = null;
                    OnSdkPriceError("query price error null response");
                }
                isQueryingPrice = false;
            }

            @Override
            public void handleBidResponseFailure(String error) {
                if (isHangUp || query != queryIndex) return;
                bidResponse = null;
                OnSdkPriceError(error);
                isQueryingPrice = false;
            }
        });
    }

    @Override
    public void destructCallback() {
        // Makes pending callbacks return early, and clearing isQueryingPrice lets a new query
        // start at once.
        isHangUp = true;
        isQueryingPrice = false;
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        this.activity = activity;
        this.adapterKey = adapterKey;
        this.adId = adId;
        this.adType = adType;

        // With no platform entry, appId stays empty and bidQueryPrice skips the query.
        AdPlatformAdapter adapterInfo = AdUtils.getAdPlatformAdapter(AdPlatformAdapter.AdPlatform_Facebook_Bid);
        if (adapterInfo == null) {
            return;
        } else {
            appId = adapterInfo.getIdList();
            // Keeps the banner hidden until showBanner is called.
            hideBanner();
        }
    }

    @Override
    public void notifyLoss(float userPay) {
        if (bidResponse != null) {
            // Each win or loss notice is sent on a new thread of its own, away from the calling
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    bidResponse.notifyLoss();
                }
            }).start();
        }
    }

    @Override
    public void notifyWin(float userPay) {
        if (bidResponse != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    bidResponse.notifyWin();
                }
            }).start();
        }
    }

    @Override
    public void onDestroy() {
        // View destroying
        if (curAdView != null) {
            curAdView.destroy();
            curAdView = null;
        }
        if (oldAdView != null) {
            oldAdView.destroy();
            oldAdView = null;
        }
        super.onDestroy();
    }

    @Override
    public void preload() {
        isHangUp = false;
        // Loading needs a bid from bidQueryPrice; without one, the load fails straight away with
        // the no-fill flag set to false.
        if (bidResponse == null) {
            onSdkAdLoadError(false,"没有请求好的价格数据");
        } else {
            onSdkAdStartLoading();
            // Any previously loaded but unshown banner is destroyed before the new one replaces
            // it.
            freeAd();
            // Create the banner.
            try {
                oldAdView = new AdView(activity, bidResponse.getPlacementId(), bidResponse.getPayload());
            } catch (Exception exceptionMessage) {
                exceptionMessage.printStackTrace();
            }

            // If the AdView constructor threw, oldAdView stays null and the load is reported as
            // failed.
            if (oldAdView != null) {
                preloadCacheAd();
            } else {
                onSdkAdLoadError(false,"facebookbidbanner_onLoadError_nullView");
            }
        }
    }

    @Override
    public void preloadCacheAd() {
        // Request an ad
        oldAdView.loadAd(oldAdView.buildLoadAdConfig().withAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (isHangUp) return;
                        // No-fill errors are flagged true. After any error the pending banner is
                        // destroyed, so swap will not promote it.
                        onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE,"banner("+adError.getErrorCode()+")" + adError.getErrorMessage());
                        freeAd();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (isHangUp) return;
                        onSdkAdLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Clicks are reported without checking isHangUp, and the game is paused
                        // for the click.
                        onSdkAdClicked();
                        onPauseGameByAd();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                }).withBid_2(bidResponse.getPayload())
                .build_2());
    }

    @Override
    public void showBanner() {
        super.showBanner();
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCurrentAd() {
        // Even with nothing swapped in, showing is still reported so the caller's flow continues.
        if (curAdView == null) {
            onSdkAdShowing();
        } else {
            addView();
            adLayout.setVisibility(View.VISIBLE);
            onSdkAdShowing();
        }
    }

    @Override
    public void swap() {
        if (curAdView != null) {
            curAdView.destroy();
            curAdView = null;
        }
        // The pending banner becomes the visible one; the previously visible banner was destroyed
        // just before to free it.
        curAdView = oldAdView;
        oldAdView = null;
    }
}
