/*
 * Stand-in for the Google Mobile Ads SDK's RewardedAd (an ad service, not here), in the older form
 * built from a context and an ad unit id: loads one rewarded ad and shows it once, granting the
 * reward when the viewer watches to the end.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {

    /**
     * The reward is set per ad unit on the ad service, which is not here: every ad unit of this
     * stand-in grants one of this type.
     */
    private static final String REWARD_TYPE = "reward";
    private static final int REWARD_AMOUNT = 1;

    private final String adUnitId;
    private boolean loaded = false;

    /**
     * The real SDK keeps the context for its ad screen; this stand-in opens none.
     */
    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Fills when the ad unit id is non-empty (onRewardedAdLoaded, and the ad can then be shown
     * once); an empty one fails with ERROR_CODE_INVALID_REQUEST, and MobileAds.setNoFill(true)
     * makes it fail with ERROR_CODE_NO_FILL.
     */
    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        final LoadAdError error = MobileAds.loadError(adUnitId);
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    loaded = true;
                    if (callback != null) {
                        callback.onRewardedAdLoaded();
                    }
                } else if (callback != null) {
                    callback.onRewardedAdFailedToLoad(error);
                }
            }
        });
    }

    /**
     * True after a fill, until the ad is shown.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad: onRewardedAdOpened, onUserEarnedReward when the viewer watches to the
     * end (see MobileAds.setWatchToEnd), then onRewardedAdClosed. The ad is used up. Does nothing
     * when no ad is loaded.
     */
    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            return;
        }
        loaded = false;
        final boolean watchedToEnd = MobileAds.isWatchToEnd();
        postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdOpened();
            }
        });
        if (watchedToEnd) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onUserEarnedReward(new Reward(REWARD_TYPE, REWARD_AMOUNT));
                }
            });
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdClosed();
            }
        });
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class Reward implements RewardItem {

        private final String type;
        private final int amount;

        Reward(String type, int amount) {
            this.type = type;
            this.amount = amount;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public int getAmount() {
            return amount;
        }
    }
}
